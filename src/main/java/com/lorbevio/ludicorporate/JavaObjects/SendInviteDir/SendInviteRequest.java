/*
 * Request body inviting a member to a team: the session pair session_token and login_type, then
 * team_id and invite_member_id. All four are strings, so ids are written as JSON strings, and
 * under Gson's default settings an unset field is omitted rather than sent as null.
 */
package com.lorbevio.ludicorporate.JavaObjects.SendInviteDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendInviteRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("invite_member_id")
    @Expose
    private String inviteMemberId;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getInviteMemberId() {
        return inviteMemberId;
    }

    public void setInviteMemberId(String inviteMemberId) {
        this.inviteMemberId = inviteMemberId;
    }

}
