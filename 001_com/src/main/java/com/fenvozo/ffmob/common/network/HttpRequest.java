package com.fenvozo.ffmob.common.network;

/**
 * An HTTP request with an optional body (sent for POST) and the callback that receives the
 * outcome. A null callback means nobody waits for the answer.
 */
public class HttpRequest extends NetRequest {

    /**
     * Receives the response of one request on NetClient's worker thread. onResponse is called for
     * every answer the server gives, whatever its status; onFailure when no answer came.
     */
    public interface HttpResponseCallback {
        void onResponse(HttpRequest request, HttpResponse response);

        void onFailure(Exception exception);
    }

    private final String body;
    private final HttpResponseCallback callback;

    public HttpRequest(String url, Method method, String body, HttpResponseCallback callback) {
        super(url, method);
        this.body = body;
        this.callback = callback;
    }

    public String getBody() {
        return body;
    }

    public HttpResponseCallback getCallback() {
        return callback;
    }
}
