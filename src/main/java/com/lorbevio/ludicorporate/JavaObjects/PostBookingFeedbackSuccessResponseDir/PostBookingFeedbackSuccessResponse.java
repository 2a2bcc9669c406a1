/*
 * Gson model of the reply to posting feedback on a booking, carrying the four top-level keys
 * status, sucMsg, data and errMsg; a key absent from the reply leaves its field null.
 */
package com.lorbevio.ludicorporate.JavaObjects.PostBookingFeedbackSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostBookingFeedbackSuccessResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sucMsg")
    @Expose
    private SucMsg sucMsg;
    /**
     * With element type Object, Gson turns each element into its default form: a String, a Double
     * for any number, a List, or a LinkedTreeMap for an object.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = null;
    @SerializedName("errMsg")
    @Expose
    private List<Object> errMsg = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SucMsg getSucMsg() {
        return sucMsg;
    }

    public void setSucMsg(SucMsg sucMsg) {
        this.sucMsg = sucMsg;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public List<Object> getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(List<Object> errMsg) {
        this.errMsg = errMsg;
    }

}
