/*
 * Gson model of the JSON body for adding a member to a team within a booking: each field is
 * written under its @SerializedName key. @Expose only takes effect when the Gson instance is built
 * to exclude unannotated fields, and a default Gson leaves null fields out.
 */
package com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCorporateTeamMemberRequest {

    /**
     * The annotation string is the wire key, so renaming a Java field leaves the JSON unchanged
     * while editing the annotation changes it.
     */
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * Ids are Strings, so they are sent quoted exactly as set.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;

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

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
