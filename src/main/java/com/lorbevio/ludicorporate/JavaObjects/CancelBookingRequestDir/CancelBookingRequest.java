/*
 * Gson model of the cancel-booking request body: session_token and login_type identify the caller,
 * booking_id the booking, and reason and comments carry the user's text.
 */
package com.lorbevio.ludicorporate.JavaObjects.CancelBookingRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelBookingRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    /**
     * Both text fields are free strings with no checks; a default Gson omits either one while it
     * is null, and the annotation strings are the keys sent.
     */
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("comments")
    @Expose
    private String comments;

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

}
