/*
 * Request body for one restaurant's details: the session pair, the restaurant's rest_id, the
 * user's position and search radius, and filter values. Every value, numbers included, is a
 * String, so Gson writes each as a quoted JSON string and any number formatting is left to the
 * caller.
 */
package com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantInfoRequest {

    /**
     * Session token and login type appear together, under these same two keys, in each signed-in
     * request body in this package tree.
     */
    @SerializedName("session_token")
    @Expose
    private String sessionToken;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("rest_id")
    @Expose
    private String restId;
    /**
     * A position such as 17.4138 is sent as the string "17.4138", not as a JSON number, exactly as
     * it was set.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("search_distance")
    @Expose
    private String searchDistance;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Each filter is one string, not a list, so Gson writes exactly one JSON string per key for
     * cuisines, catagory and alchohol.
     */
    @SerializedName("cuisines")
    @Expose
    private String cuisines;
    @SerializedName("catagory")
    @Expose
    private String catagory;
    @SerializedName("alchohol")
    @Expose
    private String alchohol;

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

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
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

    public String getSearchDistance() {
        return searchDistance;
    }

    public void setSearchDistance(String searchDistance) {
        this.searchDistance = searchDistance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCuisines() {
        return cuisines;
    }

    public void setCuisines(String cuisines) {
        this.cuisines = cuisines;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getAlchohol() {
        return alchohol;
    }

    public void setAlchohol(String alchohol) {
        this.alchohol = alchohol;
    }

}
