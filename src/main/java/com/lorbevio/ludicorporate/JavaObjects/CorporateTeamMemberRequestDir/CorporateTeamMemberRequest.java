/*
 * Carries a session token, a login type and a team id as strings. Gson serializes them under the
 * snake_case keys named in the annotations.
 */
package com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CorporateTeamMemberRequest {


    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * team_id is the only field here beyond the session_token and login_type pair that
     * CorporateTeamRequest also carries.
     */
    @SerializedName("team_id")
    @Expose
    private String teamId;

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

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

}
