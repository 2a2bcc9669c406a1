/*
 * Holds a single name, passed to the constructor and read through the public name field.
 */
package com.lorbevio.ludicorporate.JavaObjects;

public class HomeSearch {

    public String name;

    public HomeSearch(String restaurantName) {

        this.name = restaurantName;
    }

}
