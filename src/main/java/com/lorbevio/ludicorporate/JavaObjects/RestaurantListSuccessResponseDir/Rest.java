package com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir;

/**
 * A restaurant of the search_restaurant reply. The keys are those of every other Rest, so it takes
 * them from the filter result's Rest; it stays its own type because the list screen names this one.
 */
public class Rest extends com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.Rest {

}
