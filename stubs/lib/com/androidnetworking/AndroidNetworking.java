// Replacement for a networking library no registry serves: the entry points the app calls, on OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Starts a request builder. Nothing needs to be initialised first.
 */
public class AndroidNetworking {

    private AndroidNetworking() {}

    /** A POST whose body is set with addStringBody. */
    public static ANRequest.PostBuilder post(String url) {
        // Works without setup here, unlike the library, where AndroidNetworking.initialize must
        // run before any request.
        return new ANRequest.PostBuilder(url);
    }

    /** A multipart/form-data POST built from parameters and files. */
    public static ANRequest.UploadBuilder upload(String url) {
        return new ANRequest.UploadBuilder(url);
    }
}
