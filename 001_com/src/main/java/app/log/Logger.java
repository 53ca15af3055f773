package app.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "logger";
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
    public static void logError(String msg, String msg1) {
        if (logOn)
            Log.e("" + msg, "" + msg1);
    }

    /**
     * 正常信息
     */
    public static void logInfo(String msg, String msg1) {
        if (logOn)
            Log.i("" + msg, "" + msg1);
    }

    /**
     * 调试信息
     */
    public static void logDebug(String msg, String msg1) {
        if (logOn)
            Log.d("" + msg, "" + msg1);
    }

    /**
     * 警告信息
     */
    public static void logWarn(String msg, String msg1) {
        if (logOn)
            Log.w("" + msg, "" + msg1);
    }

    /**
     * 调试信息
     */
    public static void logDebugMessage(String msg, String msg1) {
        if (logOn)
            Log.d("" + msg, "" + msg1);
    }
}
