/*
 * Top-level reply decoded from JSON by Gson into a status string, a nested sucMsg object and two
 * untyped lists. Any key the reply omits leaves its field null.
 */
package com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteRestaurantSuccessResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sucMsg")
    @Expose
    private SucMsg sucMsg;
    /**
     * Declared as List<Object>, so Gson's default handling turns each element into a Double,
     * String, Boolean, list or map rather than a typed class.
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
