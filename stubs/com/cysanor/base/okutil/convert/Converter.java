// Stand-in for OkGo's Converter (relocated as com.cysanor.base.okutil): turns a raw OkHttp response into the body type.
package com.cysanor.base.okutil.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
