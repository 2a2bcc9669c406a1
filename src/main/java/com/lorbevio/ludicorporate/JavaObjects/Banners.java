/*
 * Holds one banner URL, set by the constructor and read through the public field.
 */
package com.lorbevio.ludicorporate.JavaObjects;

public class Banners {

    public String url;

    public Banners(String url) {

        this.url = url;
    }

}
