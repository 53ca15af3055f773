// Stand-in for OkGo's GetRequest (relocated as com.cysanor.base.okutil): a GET with the params in the query string.
package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.request.base.Request;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    /** A GET that leaves out the client's common headers. */
    public GetRequest(String url, boolean withCommonHeaders) {
        super(url);
        this.withCommonHeaders = withCommonHeaders;
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(builder.build()).get();
    }
}
