/*
 * Request body holding only the session token; Gson writes it under "session_token", and drops a
 * null token unless nulls are serialised.
 */
package com.lorbevio.ludicorporate.JavaObjects.LogoutRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
