/*
 * Wraps android.util.Log behind one static switch. Every method prints only after init has turned
 * it on, and it is off by default, so calls before init are silent. Only d(msg) uses the default
 * tag; the rest take theirs from the caller.
 */
package com.common.util;

import android.util.Log;

/**
 * Short log helper over android.util.Log. init sets whether anything is logged and the tag used
 * when a call gives none.
 */
public class LogUtil {

    private static boolean enabled = false;
    private static String defaultTag = "LogUtil";

    public static void init(boolean enable, String tag) {
        enabled = enable;
        // A null or empty tag keeps the previous default, so init(true, "") still logs as
        // "LogUtil".
        if (tag != null && tag.length() > 0) {
            defaultTag = tag;
        }
    }

    public static void d(String msg) {
        if (enabled) {
            // The "" + msg makes a null message log as the text null.
            Log.d(defaultTag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, "" + msg);
        }
    }

    /**
     * Logs the arguments one after the other, separated by spaces.
     */
    public static void debug(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        // Example: debug("T", "a", 1, null) logs "a 1 null"; a null array logs an empty message.
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg);
            }
        }
        Log.d(tag, sb.toString());
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, "" + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, "" + msg);
        }
    }

    /**
     * Same as info: both log at INFO level.
     */
    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, "" + msg);
        }
    }

    /**
     * Goes through debug, so the message is logged at DEBUG level as a one-element argument list.
     */
    public static void logArgs(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        if (enabled) {
            // Logs at VERBOSE level.
            Log.v(tag, "" + msg);
        }
    }
}
