/*
 * Gson request body that pairs the login_type and session_token strings with a rest_id, a
 * booking_id and a free-text feedback string. The caller fills it through setters and Gson
 * serializes it under the annotated keys. Any field left unset stays null and is left out of the
 * output by Gson's default settings.
 */
package com.lorbevio.ludicorporate.JavaObjects.PostBookingFeedbackRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostBookingFeedbackRequest {

    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    /**
     * Both ids are strings, so they are sent as JSON strings even when they hold digits; a server
     * expecting numbers would need them changed here.
     */
    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("feedback")
    @Expose
    private String feedback;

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

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

}
