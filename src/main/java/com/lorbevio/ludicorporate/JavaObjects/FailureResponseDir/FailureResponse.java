/*
 * Gson model of a reply whose status is "Failure"; SplashScreenActivity's Listener parses into it
 * only after checking that status.
 */
package com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FailureResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * An object here, while the success models type errMsg as a list.
     */
    @SerializedName("errMsg")
    @Expose
    private ErrMsg errMsg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ErrMsg getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(ErrMsg errMsg) {
        this.errMsg = errMsg;
    }

}
