/*
 * Wraps a "rest" array as a list of this package's Rest type; Gson leaves the list null, not
 * empty, when the key is missing.
 */
package com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimularRest {

    @SerializedName("rest")
    @Expose
    private List<Rest> rest = null;

    public List<Rest> getRest() {
        return rest;
    }

    public void setRest(List<Rest> rest) {
        this.rest = rest;
    }

}
