/*
 * Top of the search-location reply's data: location_data carries the location lists and
 * search_data the tag lists. Either is null when its key is missing, so a caller checks each one
 * before reading its lists.
 */
package com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("location_data")
    @Expose
    private LocationData locationData;
    @SerializedName("search_data")
    @Expose
    private SearchData searchData;

    public LocationData getLocationData() {
        return locationData;
    }

    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    public SearchData getSearchData() {
        return searchData;
    }

    public void setSearchData(SearchData searchData) {
        this.searchData = searchData;
    }

}
