package com.ixneren.dbservice.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson in one place. Text that is not valid JSON for the wanted type decodes to null instead of
 * throwing, so callers only need a null check.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;ShelfBook&gt;&gt;() {}.getType().
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }
}
