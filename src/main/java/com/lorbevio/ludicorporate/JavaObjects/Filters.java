/*
 * Plain holder built through its constructor; its fields are public, so callers read and flip
 * checked directly rather than through accessors.
 */
package com.lorbevio.ludicorporate.JavaObjects;

/**
 * One tickable option of the filter screen: its name, its id and whether it is ticked.
 */
public class Filters {

    public String name;
    public String id;
    public boolean checked;

    public Filters(String name, String id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
