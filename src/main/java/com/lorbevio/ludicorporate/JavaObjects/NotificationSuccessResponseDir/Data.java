/*
 * Wraps the "notification_list" array of the notifications reply, which Gson binds into
 * NotificationList entries.
 */
package com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Null, not empty, when the key is absent, so callers must check before iterating.
     */
    @SerializedName("notification_list")
    @Expose
    private List<NotificationList> notificationList = null;

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationList> notificationList) {
        this.notificationList = notificationList;
    }

}
