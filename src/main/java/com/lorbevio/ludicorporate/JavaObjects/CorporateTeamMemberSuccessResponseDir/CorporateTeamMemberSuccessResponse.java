/*
 * Receives a reply that Gson parses into a status, a SucMsg, a list of Datum entries and an errMsg
 * list. SucMsg and Datum are not imported, so they resolve to classes in this same package.
 */
package com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CorporateTeamMemberSuccessResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sucMsg")
    @Expose
    private SucMsg sucMsg;
    /**
     * This field is null until parsed and stays null if the JSON lacks data. An empty JSON array
     * gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public List<Object> getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(List<Object> errMsg) {
        this.errMsg = errMsg;
    }

}
