/*
 * Receives a cancel-booking reply, which Gson parses into a status string, a SucMsg object, a data
 * value and an errMsg list. The data field is typed Object, so Gson fills it with a generic form
 * of whatever JSON it finds. For example, a JSON object becomes a map and a number becomes a
 * Double.
 */
package com.lorbevio.ludicorporate.JavaObjects.CancelBookingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelBookingSuccessResponse {


        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("sucMsg")
        @Expose
        private SucMsg sucMsg;
        @SerializedName("data")
        @Expose
        private Object data;
        /**
         * This field starts null and stays null when the JSON has no errMsg key, so check it for
         * null before iterating.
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

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public List<Object> getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(List<Object> errMsg) {
            this.errMsg = errMsg;
        }

}
