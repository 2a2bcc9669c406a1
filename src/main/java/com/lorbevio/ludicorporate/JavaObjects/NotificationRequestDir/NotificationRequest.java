/*
 * Gson request body with the keys login_type and session_token, filled through setters and written
 * under those JSON names. A field left unset stays null, and Gson leaves it out of the output
 * unless serializeNulls is enabled.
 */
package com.lorbevio.ludicorporate.JavaObjects.NotificationRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationRequest {

    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("session_token")
    @Expose
    private String sessionToken;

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

}
