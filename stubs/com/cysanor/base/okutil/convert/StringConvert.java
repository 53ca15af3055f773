// Stand-in for OkGo's StringConvert (relocated as com.cysanor.base.okutil): reads a response body as text.
package com.cysanor.base.okutil.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
