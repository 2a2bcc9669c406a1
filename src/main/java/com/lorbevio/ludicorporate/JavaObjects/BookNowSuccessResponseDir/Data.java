/*
 * Receives the booking_id and rest_booking_offer strings that Gson reads from a JSON object. A key
 * missing from the JSON leaves its field null.
 */
package com.lorbevio.ludicorporate.JavaObjects.BookNowSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * The field name matches the JSON key, but the annotation alone sets the key.
     */
    @SerializedName("booking_id")
    @Expose

    private String booking_id;
    @SerializedName("rest_booking_offer")
    @Expose

    private String restBookingOffer;

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getRestBookingOffer() {
        return restBookingOffer;
    }

    public void setRestBookingOffer(String restBookingOffer) {
        this.restBookingOffer = restBookingOffer;
    }

}
