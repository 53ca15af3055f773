package com.fenvozo.ffmob.common.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request NetClient can send: URL, method and query parameters added one by one.
 */
public class NetRequest {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public NetRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Adds one parameter; a null value is sent as an empty string. Returns this request so calls
     * can be chained.
     */
    public NetRequest addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * The URL with the parameters as its query string.
     */
    public String getUrl() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
