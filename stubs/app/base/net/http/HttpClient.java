// Stand-in for OkGo's facade (com.lzy.okgo.OkGo), which the code imports as HttpClient: request factory and client settings over OkHttp.
package app.base.net.http;

import android.app.Application;

import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private Application context;
    private volatile OkHttpClient okHttpClient = new OkHttpClient();
    private final Set<OkHttpClient> otherClients = new CopyOnWriteArraySet<>();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static HttpClient getOkGo() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** A GET like {@link #get}. */
    public static <T> GetRequest<T> request(String url) {
        return new GetRequest<>(url);
    }

    /** A GET without the common headers. */
    public static <T> GetRequest<T> getRaw(String url) {
        return new GetRequest<>(url, false);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Makes requests tagged with tag on client reachable by cancelTag. */
    public static void setClient(OkHttpClient client, Object tag) {
        if (client != null && client != INSTANCE.okHttpClient) {
            INSTANCE.otherClients.add(client);
        }
    }

    public HttpClient init(Application app) {
        this.context = app;
        return this;
    }

    public HttpClient setOkHttpClient(OkHttpClient client) {
        // A null client is silently ignored here and the previous client stays in use, whereas
        // OkGo fails its null check and throws.
        if (client != null) {
            this.okHttpClient = client;
        }
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public HttpClient setCacheMode(CacheMode mode) {
        this.cacheMode = mode == null ? CacheMode.NO_CACHE : mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** How long a kept answer stays usable; -1 for ever. */
    public HttpClient setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public HttpClient setRetryCount(int retryCount) {
        // A negative count is stored as 0 in this stub, whereas OkGo rejects it with an
        // IllegalArgumentException.
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpClient addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpClient setCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.clear();
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Cancels every queued or running request made with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        cancelTag(okHttpClient, tag);
        for (OkHttpClient client : otherClients) {
            cancelTag(client, tag);
        }
    }

    private static void cancelTag(OkHttpClient client, Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag(Object.class))) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag(Object.class))) {
                call.cancel();
            }
        }
    }
}
