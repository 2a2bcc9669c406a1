/*
 * Receives a reply that Gson parses into status, sucMsg, a list of Datum and errMsg, the same
 * shape as CorporateTeamMemberSuccessResponse. SucMsg and Datum resolve within this class's own
 * package. They are therefore separate classes from the member reply's, even though they share
 * names.
 */
package com.lorbevio.ludicorporate.JavaObjects.CorporateTeamSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CorporateTeamSuccessResponse {


        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("sucMsg")
        @Expose
        private SucMsg sucMsg;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        /**
         * The errMsg elements are typed Object, so each one arrives as the generic form Gson picks
         * for its JSON value.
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
