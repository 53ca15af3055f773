/*
 * Static wrapper over android.util.Log that drops every message until enable() is called, and
 * nothing shown turns logging off again. One-argument methods log under the fixed tag "logger",
 * while two-argument methods use the caller's tag. Prefixing with an empty string turns null into
 * "null", so Log never receives a null tag or message.
 */
package app.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "logger";
    /**
     * Starts false, so logging is off by default.
     */
    private static boolean logOn;


    public static void enable(){
        logOn = (true);
    }


    /**
     * 错误信息
     */
    public static void logError(String msg) {
        if (logOn)
            Log.e(TAG, "" + msg);
    }

    /**
     * 正常信息
     */
    public static void logInfo(String msg) {
        if (logOn)
            Log.i(TAG, "" + msg);
    }

    /**
     * 调试信息
     */
    public static void logDebug(String msg) {
        if (logOn)
            Log.d(TAG, "" + msg);
    }

    /**
     * 警告信息
     */
    public static void logWarn(String msg) {
        if (logOn)
            Log.w(TAG, "" + msg);
    }

    /**
     * 调试信息
     */
    public static void logDebugMessage(String msg) {
        if (logOn)
            Log.d(TAG, "" + msg);
    }


    /**
     * 错误信息
     */
    public static void logError(String tag, String msg) {
        // A null tag is logged as the tag "null" instead of being passed through as null.
        if (logOn)
            Log.e("" + tag, "" + msg);
    }

    /**
     * 正常信息
     */
    public static void logInfo(String tag, String msg) {
        if (logOn)
            Log.i("" + tag, "" + msg);
    }

    /**
     * 调试信息
     */
    public static void logDebug(String tag, String msg) {
        if (logOn)
            Log.d("" + tag, "" + msg);
    }

    /**
     * 警告信息
     */
    public static void logWarn(String tag, String msg) {
        if (logOn)
            Log.w("" + tag, "" + msg);
    }

    /**
     * 调试信息
     */
    public static void logDebugMessage(String tag, String msg) {
        if (logOn)
            Log.d("" + tag, "" + msg);
    }
}
