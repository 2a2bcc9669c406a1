/*
 * Request body asking for a one-time code again: Gson writes the two strings under signup_type and
 * mobile, and with its default settings leaves a null field out of the JSON entirely.
 */
package com.lorbevio.ludicorporate.JavaObjects.ResendOTPRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendOTPRequest {

    @SerializedName("signup_type")
    @Expose
    private String signupType;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getSignupType() {
        return signupType;
    }

    public void setSignupType(String signupType) {
        this.signupType = signupType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
