/*
 * Request body for a restaurant list near a place: the session pair, the position as latitude and
 * longitude, the place's name and a search radius, all strings under snake_case keys. Under Gson's
 * default settings only non-null fields are written, so an unset value is absent from the JSON
 * rather than sent as null.
 */
package com.lorbevio.ludicorporate.JavaObjects.RestaurantListRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantListRequest {

    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * Coordinates travel as JSON strings, e.g. "78.4392", exactly as set; nothing here parses or
     * rounds them.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * The key here is location_name, whereas the single-restaurant request uses location.
     */
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("search_distance")
    @Expose
    private String searchDistance;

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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getSearchDistance() {
        return searchDistance;
    }

    public void setSearchDistance(String searchDistance) {
        this.searchDistance = searchDistance;
    }

}
