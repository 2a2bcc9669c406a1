/*
 * Binds one entry of the "location" array in the filter reply: a location id and its name, both
 * Strings.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    /**
     * The id stays a String, so it can be sent back unchanged in a request's location_id field.
     */
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("location_name")
    @Expose
    private String locationName;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

}
