/*
 * Request body for resetting a password with a one-time code: four strings sent under login_type,
 * username, otp and new_password. The JSON keys come only from @SerializedName, so a Java field
 * can be renamed freely, but changing an annotation changes what the server receives.
 */
package com.lorbevio.ludicorporate.JavaObjects.ResetPasswordRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("new_password")
    @Expose
    private String newPassword;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
