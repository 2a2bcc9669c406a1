/*
 * Maps one item of the rest_modify_reason list onto three Strings from the sno, qus_type and qus
 * keys, the same layout as RestCancelReason, though the two classes share no type.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestModifyReason {

    /**
     * A missing key leaves its field null.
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
