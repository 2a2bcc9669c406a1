/*
 * Request body Gson turns into JSON to send a username with its login type and a one-time code,
 * each under its snake_case key.
 */
package com.lorbevio.ludicorporate.JavaObjects.ForgotOTPRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotOTPRequest {

    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Kept as a String, so leading zeros in the code survive serialisation.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
