// Stand-in for OkGo's PostRequest (relocated as com.cysanor.base.okutil): a POST with the params as a form body
// (multipart when a file is added).
package com.cysanor.base.okutil.request;

import com.cysanor.base.okutil.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private RequestBody body;
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** Sends this body instead of the form built from the params. */
    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    /** Adds a file part; the request is then sent as multipart/form-data. */
    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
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
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    multipart.addFormDataPart(e.getKey(), value);
                }
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                // Each file part goes as application/octet-stream in this stub, whereas OkGo picks
                // the part's media type from the file name.
                multipart.addFormDataPart(f.getKey(), f.getValue().getName(),
                        RequestBody.create(f.getValue(), MediaType.parse("application/octet-stream")));
            }
            return new okhttp3.Request.Builder().url(parsed).post(multipart.build());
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
