/*
 * Request body carrying a restaurant id, a flag, a login type and a session token, which Gson
 * writes to JSON under the snake_case keys below. Callers fill it through the setters before
 * sending. Fields left null are omitted, since Gson skips nulls unless serializeNulls is enabled.
 */
package com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteRestaurantRequest {

    @SerializedName("rest_id")
    @Expose
    private String restId;
    /**
     * The flag travels as a string, so the server receives exactly the text the caller sets.
     */
    @SerializedName("is_fav")
    @Expose
    private String isFav;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("session_token")
    @Expose
    private String sessionToken;

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
