/*
 * Plain holder that pairs a cuisine name with an optional restaurant id. It carries no Gson
 * annotations.
 */
package com.lorbevio.ludicorporate.JavaObjects;

public class Cuisines {

    private String resID;
    /**
     * This field is public, so code can read or change it directly without the getter.
     */
    public String cuisine_name;

    public Cuisines() {

    }

    /**
     * The parameters run name then id, which is the reverse of the field order. Swapping the two
     * strings at a call site still compiles.
     */
    public Cuisines(String cuisine_name, String resID) {
        this.resID = resID;
        this.cuisine_name = cuisine_name;
    }

    /**
     * This constructor leaves resID null, so getResID returns null for cuisines built this way.
     */
    public Cuisines(String cuisine_name) {
        this.cuisine_name = cuisine_name;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getCuisine_name() {
        return cuisine_name;
    }

    public void setCuisine_name(String cuisine_name) {
        this.cuisine_name = cuisine_name;
    }
}
