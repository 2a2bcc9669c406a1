/*
 * Holds one list of the bookings reply: a total count and BookingInfo entries, each carrying
 * address and status beyond the base booking fields.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Upcoming {

    /**
     * Boxed, so an absent key means null, not 0; unboxing it unchecked throws.
     */
    @SerializedName("booking_total_count")
    @Expose
    private Integer bookingTotalCount;
    @SerializedName("bookingInfo")
    @Expose
    private List<BookingInfo> bookingInfo = null;

    public Integer getBookingTotalCount() {
        return bookingTotalCount;
    }

    public void setBookingTotalCount(Integer bookingTotalCount) {
        this.bookingTotalCount = bookingTotalCount;
    }

    public List<BookingInfo> getBookingInfo() {
        return bookingInfo;
    }

    public void setBookingInfo(List<BookingInfo> bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

}
