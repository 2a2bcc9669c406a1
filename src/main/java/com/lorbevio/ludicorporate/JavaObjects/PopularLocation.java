/*
 * Bare name-and-id pair set once by its constructor; both fields stay public and can be
 * reassigned.
 */
package com.lorbevio.ludicorporate.JavaObjects;

public class PopularLocation {

    public String name;
    public String id;

    public PopularLocation(String name, String id) {

        this.name = name;
        this.id = id;
    }

}
