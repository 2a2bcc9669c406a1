/*
 * Holds six int values for one restaurant, set by the constructor. The fields are private and have
 * no setters, so an instance cannot change after creation.
 */
package com.lorbevio.ludicorporate.JavaObjects;

public class Restaurant {

    private int restaurant_name;
    private int restaurant_address;
    private int restaurant_distance;
    private int restaurant_time;
    private int restaurant_offer;
    private int restaurant_img;

    /**
     * The constructor takes time before distance, while the fields list distance first. Passing
     * values in field order puts each one in the other's field.
     */
    public Restaurant(int restaurant_name, int restaurant_address, int restaurant_time, int restaurant_distance, int restaurant_offer, int restaurant_img) {
        this.restaurant_name = restaurant_name;
        this.restaurant_address = restaurant_address;
        this.restaurant_distance = restaurant_distance;
        this.restaurant_time = restaurant_time;
        this.restaurant_offer = restaurant_offer;
        this.restaurant_img = restaurant_img;
    }

    public int getRestaurant_address() {
        return restaurant_address;
    }

    public int getRestaurant_distance() {
        return restaurant_distance;
    }

    public int getRestaurant_name() {
        return restaurant_name;
    }

    public int getRestaurant_time() {
        return restaurant_time;
    }

    public int getRestaurant_offer() {
        return restaurant_offer;
    }

    public int getRestaurant_img() {
        return restaurant_img;
    }
}
