// Stand-in for OkGo's HttpLoggingInterceptor (relocated as com.cysanor.base.okutil): logs requests and responses to logcat.
package com.cysanor.base.okutil.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE, BODY }

    private final String tag;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level logLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        this.printLevel = level == null ? Level.NONE : level;
    }

    public void setLogLevel(java.util.logging.Level level) {
        this.logLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        okhttp3.Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1_000_000L;
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        ResponseBody body = response.body();
        if (body != null) {
            MediaType type = body.contentType();
            if (type != null && ("text".equals(type.type()) || String.valueOf(type.subtype()).contains("json"))) {
                ResponseBody peek = response.peekBody(64 * 1024);
                log(peek.string());
            }
        }
        return response;
    }

    /**
     * This stub writes to the Android log, at info when the log level is INFO or above and at
     * debug otherwise, while OkGo's interceptor logs through java.util.logging at the set level.
     */
    private void log(String message) {
        if (logLevel != null && logLevel.intValue() >= java.util.logging.Level.INFO.intValue()) {
            Log.i(tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}
