/*
 * Receives the reply to a timing request: Gson fills status, a SucMsg object, a list of Strings
 * under data and an errMsg list from the JSON keys of the same names.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetRestTimingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRestTimingSuccessResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sucMsg")
    @Expose
    private SucMsg sucMsg;
    /**
     * Stays null, not empty, when the reply has no data key, so check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<String> data = null;
    /**
     * Declared as List<Object>, so Gson decodes each element into a generic form, such as a map
     * for an object or a Double for a number.
     */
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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public List<Object> getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(List<Object> errMsg) {
        this.errMsg = errMsg;
    }

}
