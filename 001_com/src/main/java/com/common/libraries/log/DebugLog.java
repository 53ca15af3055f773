/*
 * Every call goes through print, which drops the message while disabled or when its priority is
 * below level. e and error also go on to writeToFile. That appends the line to a per-day file only
 * when logPath is set. setLevel and setLogPath change shared static state that every later call
 * reads.
 */
package com.common.libraries.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide debug log over android.util.Log. Messages below the set level are dropped; nothing is
 * logged while disabled. Errors are also appended to a file in the log directory when one is set.
 */
public class DebugLog {

    public static boolean DEBUG = false;
    public static boolean disabled = false;
    public static boolean releaseMode = true;

    /**
     * Priorities are android.util.Log's (VERBOSE 2 up to ASSERT 7). The default of ERROR means d
     * and i calls print nothing until setLevel lowers it.
     */
    private static int level = Log.ERROR;
    /**
     * Directory for the error files; while it is null, the default, nothing goes to disk.
     */
    private static String logPath;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static void d(Object tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(Object tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void logDebug(Object tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(Object tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(Object tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void info(Object tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logInfo(Object tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    /**
     * The file copy does not check level, so with level set to ASSERT an error still reaches the
     * file but not logcat.
     */
    public static void e(Object tag, String msg) {
        print(Log.ERROR, tag, msg);
        writeToFile(tag, msg);
    }

    public static void error(Object tag, String msg) {
        print(Log.ERROR, tag, msg);
        writeToFile(tag, msg);
    }

    /**
     * A tag may be any object; one other than a String is named by its class.
     */
    private static String name(Object tag) {
        // A null tag falls back to "DebugLog".
        return tag instanceof String ? (String) tag
                : tag == null ? "DebugLog" : tag.getClass().getSimpleName();
    }

    private static void print(int priority, Object tag, String msg) {
        // Example: after setLevel(Log.INFO), d prints at DEBUG (3), which is below INFO (4), so it
        // returns here.
        if (disabled || priority < level) {
            return;
        }
        // The "" + msg makes a null msg print as the text null.
        Log.println(priority, name(tag), "" + msg);
    }

    /**
     * Synchronized so that errors from several threads append whole lines one at a time.
     */
    private static synchronized void writeToFile(Object tag, String msg) {
        if (disabled || logPath == null) {
            return;
        }
        File dir = new File(logPath);
        // If the directory cannot be made, the error stays in logcat only.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file is named by the current day in yyyy-MM-dd form plus .log; each line starts with
        // the time to the millisecond.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        // The true flag appends to the day's file; try-with-resources closes the writer even when
        // the write fails.
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(time + " " + name(tag) + ": " + msg + "\n");
        } catch (Exception e) {
            // Write failures are reported to logcat instead of being thrown to the caller.
            Log.e("DebugLog", "write log failed", e);
        }
    }
}
