/*
 * Gson model of errMsg in a failure reply: a numeric code and a message; SplashScreenActivity
 * treats code 1001 as an expired session and shows the message otherwise.
 */
package com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrMsg {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
