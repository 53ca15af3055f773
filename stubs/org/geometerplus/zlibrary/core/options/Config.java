// Stand-in for the FBReader text engine: the option store, kept in SharedPreferences.
package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsalio.bookreader.application.ReadApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are kept in memory and written through to the SharedPreferences file "fbreader_config"
 * of the reader's context (ReadApplication.getContext()), so they last across runs. Before the
 * reader is initialised there is no context, and values live in memory only.
 */
public final class Config {
    private static final String PREFS_NAME = "fbreader_config";
    private static final Config ourInstance = new Config();

    private final Map<String, String> values = new HashMap<>();

    private Config() {
    }

    public static Config Instance() {
        return ourInstance;
    }

    public synchronized String getValue(StringPair id, String defaultValue) {
        String key = keyOf(id);
        String value = values.get(key);
        if (value == null) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                value = prefs.getString(key, null);
                if (value != null) {
                    values.put(key, value);
                }
            }
        }
        return value != null ? value : defaultValue;
    }

    /**
     * A null value removes the option, so the next read gives the caller's default.
     */
    public synchronized void setValue(StringPair id, String value) {
        String key = keyOf(id);
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (value == null) {
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putString(key, value).apply();
            }
        }
    }

    private static String keyOf(StringPair id) {
        return id.Group + ":" + id.Name;
    }

    private static SharedPreferences prefs() {
        Context context = ReadApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
