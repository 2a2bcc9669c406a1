/*
 * Gson wrapper for the data object of a restaurant-info reply, holding one RestInfo under
 * rest_info and one SimularRest under simular_rest. Either is null when its key is absent.
 */
package com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("rest_info")
    @Expose
    private RestInfo restInfo;
    @SerializedName("simular_rest")
    @Expose
    private SimularRest simularRest;

    public RestInfo getRestInfo() {
        return restInfo;
    }

    public void setRestInfo(RestInfo restInfo) {
        this.restInfo = restInfo;
    }

    public SimularRest getSimularRest() {
        return simularRest;
    }

    public void setSimularRest(SimularRest simularRest) {
        this.simularRest = simularRest;
    }

}
