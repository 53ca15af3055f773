// Stand-in for AndroidQuery (com.androidquery.util.AQUtility): runs a task on the main thread after a delay.
package com.androidquery.util;

import android.os.Handler;
import android.os.Looper;

public class AQUtility {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AQUtility() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
