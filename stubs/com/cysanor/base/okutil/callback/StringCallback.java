// Stand-in for OkGo's StringCallback (relocated as com.cysanor.base.okutil): a callback whose body is the response text.
package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.convert.StringConvert;

public abstract class StringCallback extends AbsCallback<String> {
    private final StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = convert.convertResponse(response);
        response.close();
        return body;
    }
}
