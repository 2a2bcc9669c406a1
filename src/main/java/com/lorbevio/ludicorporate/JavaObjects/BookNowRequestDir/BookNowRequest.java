/*
 * Holds the seven string fields of a book-now request, which Gson writes out as a JSON object.
 * Each field's JSON key is the snake_case name in its @SerializedName annotation. The caller fills
 * the fields through the setters before serializing. A field left unset stays null, and Gson
 * leaves null fields out unless serializeNulls is enabled.
 */
package com.lorbevio.ludicorporate.JavaObjects.BookNowRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookNowRequest {

    /**
     * The annotation decides the JSON key, not the field name. Renaming the Java field leaves the
     * wire format unchanged, but editing the annotation string changes it.
     */
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;
    @SerializedName("booking_time")
    @Expose
    private String bookingTime;
    /**
     * The guest count is a String, so nothing here checks that it is numeric or in range. Whatever
     * text the caller sets is sent unchanged.
     */
    @SerializedName("no_of_guest")
    @Expose
    private String noOfGuest;
    @SerializedName("agree_terms")
    @Expose
    private String agreeTerms;
    @SerializedName("login_type")
    @Expose
    private String loginType;

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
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
