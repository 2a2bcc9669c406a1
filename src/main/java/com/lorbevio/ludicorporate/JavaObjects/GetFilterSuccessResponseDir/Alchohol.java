/*
 * Maps one object of the filter response JSON onto two String fields, which Gson fills by matching
 * the alchohol_id and alchohol_name keys when it parses the response.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Alchohol {

    /**
     * A key missing from the JSON leaves this field null, so callers should check it before use.
     */
    @SerializedName("alchohol_id")
    @Expose
    private String alchoholId;
    @SerializedName("alchohol_name")
    @Expose
    private String alchoholName;

    public String getAlchoholId() {
        return alchoholId;
    }

    public void setAlchoholId(String alchoholId) {
        this.alchoholId = alchoholId;
    }

    public String getAlchoholName() {
        return alchoholName;
    }

    public void setAlchoholName(String alchoholName) {
        this.alchoholName = alchoholName;
    }

}
