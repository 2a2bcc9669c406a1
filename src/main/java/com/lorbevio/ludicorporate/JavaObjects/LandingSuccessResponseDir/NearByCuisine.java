/*
 * Maps one item of the near_by_cuisines list onto a cuisine id and an image string, which Gson
 * reads from the cuisines_id and cuisines_image keys.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearByCuisine {

    @SerializedName("cuisines_id")
    @Expose
    private String cuisinesId;
    /**
     * Held as a raw String, and this class does no checking or loading of its content.
     */
    @SerializedName("cuisines_image")
    @Expose
    private String cuisinesImage;

    public String getCuisinesId() {
        return cuisinesId;
    }

    public void setCuisinesId(String cuisinesId) {
        this.cuisinesId = cuisinesId;
    }

    public String getCuisinesImage() {
        return cuisinesImage;
    }

    public void setCuisinesImage(String cuisinesImage) {
        this.cuisinesImage = cuisinesImage;
    }

}
