package com.lenovo.sdk.ad;

import android.util.Log;

/**
 * Log output of the ad SDK, under one tag.
 */
public final class Logger {

    private static final String TAG = "LenovoAd";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
