/*
 * Each read checks the object and key for null before calling org.json, then relies on the opt*
 * calls, which return the fallback when the value is missing or cannot be converted; getJsonObject
 * and getJsonArray only forward to the getJSON* methods.
 */
package com.ixneren.reader.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects: a missing key, a null object or a value of another type
 * gives 0, "" or null instead of an exception.
 */
public class JsonParser {

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // isNull is true both for a missing key and for an explicit JSON null, so {"n":null} also
        // gives defaultValue.
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        // optInt converts where it can, so the string "42" gives 42.
        return json.optInt(key, defaultValue);
    }

    public static String getString(JSONObject json, String key) {
        // The isNull check makes an explicit JSON null give "" as well.
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return getJSONObject(json, key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }
}
