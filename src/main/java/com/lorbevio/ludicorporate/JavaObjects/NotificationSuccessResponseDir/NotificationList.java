/*
 * Gson model for one notification entry with eight string fields, each mapped to a JSON key and
 * reached through a getter and setter. Code can build an entry with only a message and a time, and
 * Gson can fill all eight fields from JSON. Every value is kept as a string, including the ids and
 * the time, so any number or date parsing is left to the caller.
 */
package com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationList {

    @SerializedName("regarding")
    @Expose
    private String regarding;
    @SerializedName("regardingid")
    @Expose
    private String regardingid;
    @SerializedName("regardingtype")
    @Expose
    private String regardingtype;
    @SerializedName("sender_id")
    @Expose
    private String senderId;
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("notificationtime")
    @Expose
    private String notificationtime;

    /**
     * Sets only message and notificationtime; the other six fields stay null until their setters
     * run. With no no-argument constructor, Gson builds parsed instances without calling this one,
     * so those objects get values only from the JSON keys present.
     */
    public NotificationList(String message, String notificationtime) {
        this.message = message;
        this.notificationtime = notificationtime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNotificationtime() {
        return notificationtime;
    }

    public void setNotificationtime(String notificationtime) {
        this.notificationtime = notificationtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegarding() {
        return regarding;
    }

    public void setRegarding(String regarding) {
        this.regarding = regarding;
    }

    public String getRegardingid() {
        return regardingid;
    }

    public void setRegardingid(String regardingid) {
        this.regardingid = regardingid;
    }

    public String getRegardingtype() {
        return regardingtype;
    }

    public void setRegardingtype(String regardingtype) {
        this.regardingtype = regardingtype;
    }

}
