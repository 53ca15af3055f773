package com.fenvozo.ffmob.common.init;

import android.content.Context;

import com.fenvozo.ffmob.common.status.StatusManager;

/**
 * First-use set-up of the ffmob SDK: keeps the application context for its requests. Later calls
 * change nothing.
 */
public class SdkInitializer {
    private static volatile boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        StatusManager.getInstance().init(context);
        initialized = true;
    }
}
