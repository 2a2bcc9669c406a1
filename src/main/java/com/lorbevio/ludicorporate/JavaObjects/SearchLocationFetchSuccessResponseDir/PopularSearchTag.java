/*
 * One search tag, used by SearchData for both its search_tag and popular_search_tag lists: a shown
 * text, a key and a numeric search type. Unlike the other models it has a constructor taking all
 * three values, so app code can make a tag itself; searchType is an Integer and may be null.
 */
package com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopularSearchTag {

    @SerializedName("search_key")
    @Expose
    private String searchKey;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("search_type")
    @Expose
    private Integer searchType;

    public PopularSearchTag(String searchKey, String key, Integer searchType) {
        this.searchKey = searchKey;
        this.key = key;
        this.searchType = searchType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getSearchType() {
        return searchType;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

}
