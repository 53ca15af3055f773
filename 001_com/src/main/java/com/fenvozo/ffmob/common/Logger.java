package com.fenvozo.ffmob.common;

import android.util.Log;

/**
 * The SDK's log: messages go to logcat under the SDK's tag, with the caller's tag in front.
 */
public class Logger {
    private static final String TAG = "ffmob";

    private Logger() {
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(TAG, tag + " " + message, e);
    }
}
