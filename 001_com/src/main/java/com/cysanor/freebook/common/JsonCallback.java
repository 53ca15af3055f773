package com.cysanor.freebook.common;

import com.cysanor.base.okutil.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Request callback whose body is parsed from JSON into T (see JsonConvert). Like
 * JsonEncryptCallback, but the request is sent as it is, without the signing parameters. Use it as
 * an anonymous subclass (new JsonCallback<Foo>() {...}) so that T can be read from it.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Type type;

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }
}
