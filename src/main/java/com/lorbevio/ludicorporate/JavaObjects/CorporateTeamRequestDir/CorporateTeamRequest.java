/*
 * Carries only a session token and a login type, which Gson serializes under the session_token and
 * login_type keys. Unlike CorporateTeamMemberRequest, it has no team id.
 */
package com.lorbevio.ludicorporate.JavaObjects.CorporateTeamRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorporateTeamRequest {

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
