/*
 * Request body Gson serialises to change an existing booking: the session token and login type,
 * the booking id, the new date, time and guest count, a terms-agreement flag, and a reason and
 * comments. Every value is a String, so formatting each one, the guest count and the agreement
 * flag included, is left to the caller.
 */
package com.lorbevio.ludicorporate.JavaObjects.ModifyBookingRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifyBookingRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * Same key as BookingInfo_'s booking_id, so an id read from the bookings reply can be sent
     * back as is.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("booking_time")
    @Expose
    private String bookingTime;
    @SerializedName("no_of_guest")
    @Expose
    private String noOfGuest;
    /**
     * The agreement travels as a String, not a boolean, so the caller must send the exact text the
     * server accepts.
     */
    @SerializedName("agree_terms")
    @Expose
    private String agreeTerms;
    /**
     * reason and comments map to keys without the booking_ prefix used by the matching fields of
     * BookingInfo_.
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

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getNoOfGuest() {
        return noOfGuest;
    }

    public void setNoOfGuest(String noOfGuest) {
        this.noOfGuest = noOfGuest;
    }

    public String getAgreeTerms() {
        return agreeTerms;
    }

    public void setAgreeTerms(String agreeTerms) {
        this.agreeTerms = agreeTerms;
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
