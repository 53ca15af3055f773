package com.cysanor.freebook.common.utils;

import android.util.Log;

/**
 * Outcome hooks of the requests the H5 pages ask the app to send.
 */
public class RequestUtils {
    private static final String TAG = "RequestUtils";

    private RequestUtils() {
    }

    /**
     * A request sent for a page succeeded; data is what the page handed over with it.
     */
    public static void onRequestSuccess(String data) {
        Log.d(TAG, "request done: " + data);
    }
}
