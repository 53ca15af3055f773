// Stand-in for OkGo's Request (relocated as com.cysanor.base.okutil): builds one HTTP call and runs it through OkHttp.
package com.cysanor.base.okutil.request.base;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.adapter.Call;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.callback.AbsCallback;
import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.net.http.HttpClient;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    /** Bodies kept for CacheMode.REQUEST_FAILED_READ_CACHE, by cache key. */
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected OkHttpClient client;
    protected Converter<T> converter;
    protected boolean withCommonHeaders = true;

    public Request(String url) {
        this.url = url;
        HttpClient config = HttpClient.getInstance();
        this.retryCount = config.getRetryCount();
        this.cacheMode = config.getCacheMode();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        // Negative counts are raised to 0 here; OkGo's retryCount throws IllegalArgumentException
        // for a negative count.
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    // Only headers set on this request are cleared: this stub adds the client's common headers
    // later, in newCall, while OkGo copies them into this map in its constructor, so there
    // removeAllHeaders drops them as well.
    public R removeAllHeaders() {
        headers.headersMap.clear();
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The OkHttp request for this call, built from url, params and headers. */
    protected abstract okhttp3.Request.Builder buildRequest() throws IOException;

    private okhttp3.Call newCall() throws IOException {
        okhttp3.Request.Builder builder = buildRequest();
        if (withCommonHeaders) {
            for (Map.Entry<String, String> e : HttpClient.getInstance().getCommonHeaders().headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(Object.class, tag);
        }
        OkHttpClient c = client != null ? client : HttpClient.getInstance().getOkHttpClient();
        return c.newCall(builder.build());
    }

    private String cacheKeyOrUrl() {
        return cacheKey != null ? cacheKey : url;
    }

    /** Runs the call on the calling thread. */
    public Call<T> adapt() {
        return () -> {
            okhttp3.Call call = newCall();
            okhttp3.Response raw = call.execute();
            if (!raw.isSuccessful()) {
                raw.close();
                return Response.error(false, call, raw, new IOException("HTTP " + raw.code()));
            }
            if (converter == null) {
                throw new IllegalStateException("no converter");
            }
            try {
                return Response.success(false, converter.convertResponse(raw), call, raw);
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw new Exception(t);
            }
        };
    }

    /** Runs the call on OkHttp's threads; the callback hears of it on the main thread. */
    public void execute(AbsCallback<?> anyCallback) {
        final AbsCallback<T> callback = (AbsCallback<T>) anyCallback;
        runOnMain(() -> {
            callback.onStart(this);
            final okhttp3.Call call;
            try {
                call = newCall();
            } catch (Exception e) {
                callback.onError(Response.error(false, null, null, e));
                callback.onFinish();
                return;
            }
            enqueue(call, callback, 0);
        });
    }

    private void enqueue(final okhttp3.Call call, final AbsCallback<T> callback, final int attempt) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                if (c.isCanceled()) {
                    return;
                }
                // Any IOException is retried here, up to retryCount extra attempts on a cloned
                // call; OkGo retries only a SocketTimeoutException.
                if (attempt < retryCount) {
                    enqueue(c.clone(), callback, attempt + 1);
                    return;
                }
                fail(c, null, e, callback);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response raw) {
                // Every non-2xx code is an error here, reported as a plain IOException; OkGo
                // treats only 404 and codes of 500 and up as network errors, with its
                // HttpException, and hands other codes to the converter.
                if (!raw.isSuccessful()) {
                    raw.close();
                    fail(c, raw, new IOException("HTTP " + raw.code() + " " + raw.message()), callback);
                    return;
                }
                try {
                    okhttp3.Response kept = raw;
                    // Only REQUEST_FAILED_READ_CACHE is acted on, with the raw bytes held in
                    // process memory and no expiry; OkGo keeps its cache in a database with a
                    // cache time and serves the other modes too.
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && raw.body() != null) {
                        ResponseBody body = raw.body();
                        MediaType type = body.contentType();
                        byte[] bytes = body.bytes();
                        CACHE.put(cacheKeyOrUrl(), new CachedBody(bytes, type));
                        kept = raw.newBuilder().body(ResponseBody.create(bytes, type)).build();
                    }
                    T value = callback.convertResponse(kept);
                    Response<T> response = Response.success(false, value, c, kept);
                    MAIN.post(() -> {
                        callback.onSuccess(response);
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    if (c.isCanceled()) {
                        return;
                    }
                    fail(c, raw, t, callback);
                }
            }
        });
    }

    private void fail(okhttp3.Call call, okhttp3.Response raw, Throwable error, AbsCallback<T> callback) {
        CachedBody cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? CACHE.get(cacheKeyOrUrl()) : null;
        if (cached != null) {
            try {
                okhttp3.Response fromCache = new okhttp3.Response.Builder()
                        .request(call.request())
                        .protocol(okhttp3.Protocol.HTTP_1_1)
                        .code(200)
                        .message("cache")
                        .body(ResponseBody.create(cached.bytes, cached.type))
                        .build();
                T value = callback.convertResponse(fromCache);
                Response<T> response = Response.success(true, value, call, fromCache);
                MAIN.post(() -> {
                    callback.onCacheSuccess(response);
                    callback.onFinish();
                });
                return;
            } catch (Throwable ignored) {
                // fall through to the error
            }
        }
        Response<T> response = Response.error(false, call, raw, error);
        MAIN.post(() -> {
            callback.onError(response);
            callback.onFinish();
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static final class CachedBody {
        final byte[] bytes;
        final MediaType type;

        CachedBody(byte[] bytes, MediaType type) {
            this.bytes = bytes;
            this.type = type;
        }
    }
}
