/*
 * Gson model of the sucMsg object in an add-member reply; its single field holds the text under
 * the key message.
 */
package com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SucMsg {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
