/*
 * Carries a session token, a login type and a booking id as strings. Gson serializes them into a
 * JSON body whose snake_case keys come from the annotations.
 */
package com.lorbevio.ludicorporate.JavaObjects.ConfirmBookingRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmBookingRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * This field is serialized as booking_id, which matches the key and the String type of
     * booking_id in the book-now response's Data class.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;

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

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

}
