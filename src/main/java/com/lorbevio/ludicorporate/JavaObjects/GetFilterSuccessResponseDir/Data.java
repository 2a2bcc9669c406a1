/*
 * Holds the four option lists of the filter reply, namely cuisines, alcohol, categories and
 * locations, each bound by Gson from its JSON array.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Each list is null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("cuisines")
    @Expose
    private List<Cuisine> cuisines = null;
    /**
     * The alchohol and catagory keys keep the server's spelling, and the getters share it;
     * changing a key breaks the binding.
     */
    @SerializedName("alchohol")
    @Expose
    private List<Alchohol> alchohol = null;
    @SerializedName("catagory")
    @Expose
    private List<Catagory> catagory = null;
    @SerializedName("location")
    @Expose
    private List<Location> location = null;

    public List<Cuisine> getCuisines() {
        return cuisines;
    }

    public void setCuisines(List<Cuisine> cuisines) {
        this.cuisines = cuisines;
    }

    public List<Alchohol> getAlchohol() {
        return alchohol;
    }

    public void setAlchohol(List<Alchohol> alchohol) {
        this.alchohol = alchohol;
    }

    public List<Catagory> getCatagory() {
        return catagory;
    }

    public void setCatagory(List<Catagory> catagory) {
        this.catagory = catagory;
    }

    public List<Location> getLocation() {
        return location;
    }

    public void setLocation(List<Location> location) {
        this.location = location;
    }

}
