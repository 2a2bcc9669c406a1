/*
 * Gson request body for feedback that is not tied to a booking: login_type and session_token plus
 * a ques_type string and the feedback text. Fields are set through setters and serialized under
 * the annotated keys, and unset ones stay null.
 */
package com.lorbevio.ludicorporate.JavaObjects.PostFeedbackRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostFeedbackRequest {

    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    /**
     * The Java name quesType only has to match its getter and setter; the JSON key is fixed by
     * this annotation, so renaming the field does not change the request.
     */
    @SerializedName("ques_type")
    @Expose
    private String quesType;
    @SerializedName("feedback")
    @Expose
    private String feedback;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

}
