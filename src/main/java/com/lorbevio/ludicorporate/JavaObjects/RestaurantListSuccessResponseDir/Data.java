/*
 * Middle layer of the restaurant-list reply: data holds one restaurants object, reached as
 * getData().getRestaurants() and null when the key is missing.
 */
package com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("restaurants")
    @Expose
    private Restaurants restaurants;

    public Restaurants getRestaurants() {
        return restaurants;
    }

    public void setRestaurants(Restaurants restaurants) {
        this.restaurants = restaurants;
    }

}
