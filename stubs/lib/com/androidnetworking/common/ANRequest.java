// Replacement for a networking library no registry serves: the request builders and the request, on OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A built request. getAsJSONObject sends it on OkHttp's background threads and calls the listener on
 * the main thread. When the system property backend.url is set (e.g. http://127.0.0.1:8080), it takes
 * the place of every URL's scheme, host and port; the path and query stay.
 */
public class ANRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttpClient client;

    private final Request request;

    ANRequest(String url, RequestBody body) {
        this.request = new Request.Builder().url(resolve(url)).post(body).build();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static HttpUrl resolve(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.get(backend);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, listener, null, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    deliver(main, listener, null, new ANError(0, null, "connectionError", e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // This stub labels an error status as responseError, whereas the library names
                    // that case responseFromServerError.
                    deliver(main, listener, null, new ANError(response.code(), text, "responseError", null));
                    return;
                }
                try {
                    deliver(main, listener, new JSONObject(text), null);
                } catch (JSONException e) {
                    deliver(main, listener, null, new ANError(0, text, "parseError", e));
                }
            }
        });
    }

    private static void deliver(Handler main, final JSONObjectRequestListener listener,
                                final JSONObject reply, final ANError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResponse(reply);
                }
            }
        });
    }

    /**
     * A POST with a text body, sent as it is.
     */
    public static class PostBuilder {

        private final String url;
        private String body = "";

        public PostBuilder(String url) {
            this.url = url;
        }

        public PostBuilder addStringBody(String body) {
            this.body = body;
            return this;
        }

        public PostBuilder setPriority(Priority priority) {
            // The priority is ignored in this stub, while the library orders its request queue by
            // it.
            return this;
        }

        public ANRequest build() {
            // The text always goes out as application/json here, whereas the library picks its own
            // content type for a string body unless one is set on the builder.
            return new ANRequest(url, RequestBody.create(body, JSON));
        }
    }

    /**
     * A multipart/form-data POST.
     */
    public static class UploadBuilder {

        private final String url;
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public UploadBuilder(String url) {
            this.url = url;
        }

        public UploadBuilder addMultipartParameter(String key, String value) {
            parts.addFormDataPart(key, value);
            return this;
        }

        public UploadBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
            parts.addFormDataPart(key, file.getName(), RequestBody.create(file, mediaType));
            return this;
        }

        public UploadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, parts.build());
        }
    }
}
