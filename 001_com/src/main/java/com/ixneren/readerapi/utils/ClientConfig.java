/*
 * Keeps one shared key/value cache in memory and copies each Serializable value to its own file
 * under the app's files directory. get looks in the map first, then reads the key's file and
 * caches what it finds. put updates the map and then writes the file, and a null value goes to
 * remove instead. Every getX, putX and clear method passes through get, put or remove, which are
 * synchronized on the single instance, so map and file changes happen one at a time.
 */
package com.ixneren.readerapi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value store for the app's own settings and cached objects ("last_read_book_info",
 * "shield_ads", "remove_read_count", ...). Each value is kept in memory and written to its own
 * file under the app's files directory, so it survives a restart when it is Serializable.
 */
public class ClientConfig {

    private static ClientConfig instance;

    private final File dir;
    private final Map<String, Object> values = new HashMap<>();

    private ClientConfig(Context context) {
        dir = new File(context.getFilesDir(), "client_config");
    }

    /**
     * The first caller's context sets the storage directory for the life of the process, and
     * contexts passed later are ignored.
     */
    public static synchronized ClientConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ClientConfig(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static ClientConfig get(Context context) {
        return getInstance(context);
    }

    /**
     * The value stored under key, or null.
     */
    public synchronized Object get(String key) {
        // put never stores null, so a hit here is a real value. A miss reads the key's file and
        // caches only non-null results, so a key with no file is looked up on disk on every call.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        Object value = read(key);
        if (value != null) {
            values.put(key, value);
        }
        return value;
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        // The value stays in the map even when write skips or fails, so a non-Serializable value
        // can be read until the process ends but is gone after a restart.
        values.put(key, value);
        write(key, value);
    }

    public synchronized void remove(String key) {
        values.remove(key);
        new File(dir, fileName(key)).delete();
    }

    public Object getObject(String key) {
        return get(key);
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public void saveObject(Object value, String key) {
        put(key, value);
    }

    /**
     * The value under key when it is a String, else null.
     */
    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public void clearReadCache(String key) {
        remove(key);
    }

    private static String fileName(String key) {
        // The hash prefix keeps apart keys whose cleaned forms match: "a/b" and "a:b" both clean
        // to "a_b", but their hash codes differ.
        return String.valueOf(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    private Object read(String key) {
        File file = new File(dir, fileName(key));
        if (!file.exists()) {
            return null;
        }
        // Any failure while reading, such as a corrupt file or a class that can't be found, counts
        // as no value rather than being thrown.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, Object value) {
        File file = new File(dir, fileName(key));
        // An older file for this key is deleted so a restart can't bring back a value the map has
        // replaced.
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        // The directory is made on the first write, and if it can't be made the value stays in
        // memory only.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed so a later read finds nothing instead of a broken
            // stream.
            file.delete();
        }
    }
}
