// Stand-in for OkGo's Response (relocated as com.cysanor.base.okutil): the converted body or the failure of one call.
package com.cysanor.base.okutil.model;

public final class Response<T> {
    private T body;
    private Throwable exception;
    private boolean fromCache;
    private okhttp3.Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(boolean fromCache, T body, okhttp3.Call call, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.fromCache = fromCache;
        response.body = body;
        response.rawCall = call;
        response.rawResponse = raw;
        return response;
    }

    public static <T> Response<T> error(boolean fromCache, okhttp3.Call call, okhttp3.Response raw, Throwable error) {
        Response<T> response = new Response<>();
        response.fromCache = fromCache;
        response.rawCall = call;
        response.rawResponse = raw;
        response.exception = error;
        return response;
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * With no raw response this stub returns the exception's message (the text "null" if that is
     * null); OkGo returns null whenever there is no raw response.
     */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        return exception == null ? null : String.valueOf(exception.getMessage());
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
