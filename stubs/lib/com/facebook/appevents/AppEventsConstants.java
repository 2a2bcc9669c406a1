// Stand-in for an app events service (out of reach here): the event and parameter names the app uses.
package com.facebook.appevents;

public class AppEventsConstants {

    /**
     * The SDK's values differ: its event and parameter names carry an fb_ prefix.
     */
    public static final String EVENT_NAME_SEARCHED = "Searched";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
    public static final String EVENT_PARAM_CONTENT = "content";
    public static final String EVENT_PARAM_CONTENT_ID = "content_id";
    public static final String EVENT_PARAM_SEARCH_STRING = "search_string";
    public static final String EVENT_PARAM_SUCCESS = "success";

    private AppEventsConstants() {}
}
