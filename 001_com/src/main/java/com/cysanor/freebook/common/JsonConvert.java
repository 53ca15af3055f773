package com.cysanor.freebook.common;

import com.cysanor.base.okutil.convert.Converter;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a response body into T with Gson. T = String gives the body text as it came; an empty
 * body gives null.
 */
public class JsonConvert<T> implements Converter<T> {
    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            String text = body.string();
            if (type == String.class) {
                return (T) text;
            }
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            return GSON.fromJson(text, type);
        } finally {
            response.close();
        }
    }
}
