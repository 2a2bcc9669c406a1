/*
 * Two tag lists read from search_tag and popular_search_tag, both holding PopularSearchTag objects
 * whatever the key is called. Either list is null, not empty, when its key is missing, so callers
 * check before iterating.
 */
package com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchData {

    @SerializedName("search_tag")
    @Expose
    private List<PopularSearchTag> searchTag = null;
    @SerializedName("popular_search_tag")
    @Expose
    private List<PopularSearchTag> popularSearchTag = null;

    public List<PopularSearchTag> getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(List<PopularSearchTag> searchTag) {
        this.searchTag = searchTag;
    }

    public List<PopularSearchTag> getPopularSearchTag() {
        return popularSearchTag;
    }

    public void setPopularSearchTag(List<PopularSearchTag> popularSearchTag) {
        this.popularSearchTag = popularSearchTag;
    }

}
