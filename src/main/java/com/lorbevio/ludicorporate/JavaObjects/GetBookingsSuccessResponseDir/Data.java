/*
 * Data block of a bookings reply, split by Gson into an upcoming part and a history part. Either
 * part is null when its key is missing from the JSON.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("upcoming")
    @Expose
    private Upcoming upcoming;
    @SerializedName("history")
    @Expose
    private History history;

    public Upcoming getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(Upcoming upcoming) {
        this.upcoming = upcoming;
    }

    public History getHistory() {
        return history;
    }

    public void setHistory(History history) {
        this.history = history;
    }

}
