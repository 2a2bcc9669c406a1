/*
 * Carries the body of a request for a restaurant's timings: the caller fills the four fields
 * through the setters, and Gson writes each one under the snake_case key named in its annotation.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetRestTimingRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRestTimingRequest {

    /**
     * Fields left unset stay null, and Gson with default settings leaves null fields out of the
     * JSON it writes.
     */
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("rest_id")
    @Expose
    private String restId;
    /**
     * Sent as plain text, and nothing here checks its format.
     */
    @SerializedName("booking_date")
    @Expose
    private String bookingDate;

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

}
