/*
 * Request body Gson serialises for the landing call: coordinates, a location id and name, a search
 * distance, and the session token and login type, each under its snake_case key.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LandingRequest {

    /**
     * Coordinates are Strings, so the caller fixes their format; nothing here parses or bounds
     * them.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * location_id keeps snake_case in the field and accessors, unlike the other fields; the JSON
     * key is the same either way.
     */
    @SerializedName("location_id")
    @Expose
    private String location_id;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * The distance is a String too, sent as given with no unit or range check.
     */
    @SerializedName("search_distance")
    @Expose
    private String searchDistance;
    /**
     * A null token, like any null field, is dropped from the JSON unless the Gson instance
     * serialises nulls.
     */
    @SerializedName("session_token")
    @Expose
    private String sessionToken;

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

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSearchDistance() {
        return searchDistance;
    }

    public void setSearchDistance(String searchDistance) {
        this.searchDistance = searchDistance;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
