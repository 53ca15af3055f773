/*
 * Holds one string value in a lazily created shared instance; setValue, getValue and removeValue
 * all use the same fixed key.
 */
package com.zalratec.inter;

import java.util.HashMap;

public class ReaderPrefsCache {
    private static  ReaderPrefsCache instance;

    private HashMap<String, String> values = new HashMap<String, String>();
    private String key = "Reader";

    public static ReaderPrefsCache getInstance() {
        if ( instance == null ) {
            synchronized (ReaderPrefsCache.class){
                if(instance == null) instance = new ReaderPrefsCache();
            }
        }
        return instance;
    }

    public void setValue(String value) {
        // Each call replaces the previous value.
        values.put(key, value);
    }
    public void removeValue() {
        values.remove(key);
    }
    public String getValue() {
        // Returns null before any setValue or after removeValue.
        return values.get(key);
    }
}
