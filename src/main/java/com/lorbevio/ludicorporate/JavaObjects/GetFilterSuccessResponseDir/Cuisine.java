/*
 * Maps one cuisine object of the filter response JSON onto two Strings, which Gson reads from the
 * cuisines_id and cuisines_name keys.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cuisine {

    /**
     * An absent key leaves the field null, and a numeric id in the JSON still arrives here as
     * text.
     */
    @SerializedName("cuisines_id")
    @Expose
    private String cuisinesId;
    @SerializedName("cuisines_name")
    @Expose
    private String cuisinesName;

    public String getCuisinesId() {
        return cuisinesId;
    }

    public void setCuisinesId(String cuisinesId) {
        this.cuisinesId = cuisinesId;
    }

    public String getCuisinesName() {
        return cuisinesName;
    }

    public void setCuisinesName(String cuisinesName) {
        this.cuisinesName = cuisinesName;
    }

}
