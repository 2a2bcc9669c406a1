/*
 * Carries the session_token and login_type strings that Gson writes as a JSON request body. A
 * field the caller never sets stays null.
 */
package com.lorbevio.ludicorporate.JavaObjects.ClearNotificationRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClearNotificationRequest {

    /**
     * The JSON keys come from the annotations, not from the Java field names.
     */
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;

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
