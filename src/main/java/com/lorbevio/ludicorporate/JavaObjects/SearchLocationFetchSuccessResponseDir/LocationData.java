/*
 * Two lists of the same Location type, read from the location and popular keys. A missing key
 * leaves its list null, while an empty JSON array gives an empty list, so null and empty mean
 * different things to a reader.
 */
package com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationData {

    @SerializedName("location")
    @Expose
    private List<Location> location = null;
    @SerializedName("popular")
    @Expose
    private List<Location> popular = null;

    public List<Location> getLocation() {
        return location;
    }

    public void setLocation(List<Location> location) {
        this.location = location;
    }

    public List<Location> getPopular() {
        return popular;
    }

    public void setPopular(List<Location> popular) {
        this.popular = popular;
    }

}
