/*
 * Maps one item of the feedback_qus list in the landing response onto three Strings read from the
 * sno, qus_type and qus keys. The same shape appears in RestCancelReason and RestModifyReason.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackQu {

    /**
     * All three fields stay null when their keys are missing.
     */
    @SerializedName("sno")
    @Expose
    private String sno;
    @SerializedName("qus_type")
    @Expose
    private String qusType;
    @SerializedName("qus")
    @Expose
    private String qus;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getQusType() {
        return qusType;
    }

    public void setQusType(String qusType) {
        this.qusType = qusType;
    }

    public String getQus() {
        return qus;
    }

    public void setQus(String qus) {
        this.qus = qus;
    }

}
