/*
 * Binds one question-and-answer pair of the landing data; the question arrives under the key
 * "qus", which the field and getter keep, and either value is null if missing.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Faq {

    @SerializedName("qus")
    @Expose
    private String qus;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQus() {
        return qus;
    }

    public void setQus(String qus) {
        this.qus = qus;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
