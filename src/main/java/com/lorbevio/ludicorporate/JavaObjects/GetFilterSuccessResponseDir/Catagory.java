/*
 * Binds one entry of the "catagory" array in the filter reply: an id and a display name, both
 * Strings.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Catagory {

    /**
     * The key keeps the server's spelling; correcting it here would stop Gson matching the JSON
     * and leave the field null.
     */
    @SerializedName("catagory_id")
    @Expose
    private String catagoryId;
    @SerializedName("catagory_name")
    @Expose
    private String catagoryName;

    public String getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }

    public String getCatagoryName() {
        return catagoryName;
    }

    public void setCatagoryName(String catagoryName) {
        this.catagoryName = catagoryName;
    }

}
