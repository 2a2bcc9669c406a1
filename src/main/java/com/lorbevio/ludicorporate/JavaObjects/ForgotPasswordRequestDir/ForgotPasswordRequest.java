/*
 * Request body carrying just a username and its login type, serialised by Gson under the keys
 * login_type and username; unlike the OTP body it has no code field.
 */
package com.lorbevio.ludicorporate.JavaObjects.ForgotPasswordRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("username")
    @Expose
    private String username;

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

}
