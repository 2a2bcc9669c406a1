/*
 * History section of a bookings reply as Gson decodes it: a total count beside the list of
 * BookingInfo_ entries.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class History {

    /**
     * The count is taken as sent and never compared with the list size. A missing key leaves null,
     * so check before unboxing.
     */
    @SerializedName("booking_total_count")
    @Expose
    private Integer bookingTotalCount;
    @SerializedName("bookingInfo")
    @Expose
    private List<BookingInfo_> bookingInfo = null;

    public Integer getBookingTotalCount() {
        return bookingTotalCount;
    }

    public void setBookingTotalCount(Integer bookingTotalCount) {
        this.bookingTotalCount = bookingTotalCount;
    }

    public List<BookingInfo_> getBookingInfo() {
        return bookingInfo;
    }

    public void setBookingInfo(List<BookingInfo_> bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

}
