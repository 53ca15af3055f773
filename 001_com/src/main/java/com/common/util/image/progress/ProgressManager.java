/*
 * Builds one shared OkHttpClient on first use. Its network interceptor wraps each response body in
 * a ProgressResponseBody tagged with the request URL and feeding the single dispatcher. The
 * dispatcher fans every report out to all registered listeners, so each listener must filter by
 * URL itself.
 */
package com.common.util.image.progress;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Keeps the listeners of image download progress. Image requests made through the client of
 * getOkHttpClient() have their response bodies counted, and every read is passed on to all
 * registered listeners (each listener picks its own URL).
 */
public class ProgressManager {

    /**
     * The copy-on-write list lets listeners be added or removed while the dispatcher is iterating
     * on a network thread. Each iteration sees a snapshot, so a newly added listener hears only
     * later reads.
     */
    private static final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    private static OkHttpClient okHttpClient;

    private static final ProgressListener dispatcher = new ProgressListener() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes, boolean done, GlideException e) {
            for (ProgressListener listener : listeners) {
                listener.onProgress(url, bytesRead, totalBytes, done, e);
            }
        }
    };

    private ProgressManager() {
    }

    /**
     * Synchronized so that two first calls racing cannot build two clients; every later call
     * returns the same instance.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            // Listeners receive exactly this string as their url argument.
                            String url = chain.request().url().toString();
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(url, response.body(), dispatcher))
                                    .build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    public static void addListener(ProgressListener listener) {
        // The contains check keeps a listener from being registered twice, which would make it
        // hear every read twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ProgressListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
