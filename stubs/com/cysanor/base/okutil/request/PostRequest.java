// Stand-in for OkGo's PostRequest (relocated as com.cysanor.base.okutil): a POST with the params as a form body.
package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.request.base.Request;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    /** Sends this body instead of the form built from the params. */
    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        if (body != null) {
            return new okhttp3.Request.Builder().url(parsed).post(body);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(parsed).post(form.build());
    }
}
