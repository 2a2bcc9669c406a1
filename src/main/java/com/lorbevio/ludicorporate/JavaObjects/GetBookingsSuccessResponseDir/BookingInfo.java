/*
 * Extends BookingInfo_ so Gson binds the inherited booking fields and these two extra keys from
 * one JSON object in a single pass.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upcoming booking: a past booking's fields plus the address and the status code, which the
 * upcoming rows read to choose their buttons.
 */
public class BookingInfo extends BookingInfo_ {

    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Distinct from the inherited status_name; both come from the same JSON object under different
     * keys.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
