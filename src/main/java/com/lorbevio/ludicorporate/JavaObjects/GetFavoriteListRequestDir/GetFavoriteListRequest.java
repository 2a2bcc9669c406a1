/*
 * Request body Gson serialises for the favourites call: the session token and login type, the
 * user's coordinates, and a start and limit for paging the results.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFavoriteListRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * Coordinates travel as Strings, so the caller picks the number format; nothing here checks
     * their range or parses them.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * start and limit are sent as Strings with no validation; a null one is left out of the JSON
     * unless the Gson instance serialises nulls.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("limit")
    @Expose
    private String limit;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

}
