/*
 * Request body holding only a login type and a session token, which Gson writes under the
 * login_type and session_token keys. Values left unset stay null, and Gson leaves them out by
 * default.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetBookingsRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBookingsRequest {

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
