/*
 * Holds one page of filter results: the server's total count and the list of Rest entries Gson
 * builds from the "rest" array.
 */
package com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Restaurants {

    /**
     * Boxed Integer, so it is null rather than 0 when the key is missing.
     */
    @SerializedName("rest_total_count")
    @Expose
    private Integer restTotalCount;
    @SerializedName("rest")
    @Expose
    private List<Rest> rest = null;

    public Integer getRestTotalCount() {
        return restTotalCount;
    }

    public void setRestTotalCount(Integer restTotalCount) {
        this.restTotalCount = restTotalCount;
    }

    public List<Rest> getRest() {
        return rest;
    }

    public void setRest(List<Rest> rest) {
        this.rest = rest;
    }

}
