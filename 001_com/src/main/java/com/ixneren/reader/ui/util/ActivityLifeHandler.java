package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.libraries.log.DebugLog;

/**
 * The background check of ActivityLifeManager: message 1 arrives after the app has stayed in the
 * background for 5 minutes (hot fix ready) or 30 minutes. The next activity to start is then
 * recreated, so the app comes back with fresh screens.
 */
class ActivityLifeHandler extends Handler {
    private static final int MSG_CHECK = 1;

    final ActivityLifeManager manager;

    ActivityLifeHandler(ActivityLifeManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CHECK) {
            DebugLog.debug("ActivityLifeManager", "background check: recreate on return");
            manager.recreatePending = true;
        }
    }
}
