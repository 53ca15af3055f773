package com.ixneren.reader.util.spwaitkiller;

import android.content.Context;
import android.os.Build;

import com.ixneren.reader.util.solve.QueuedWorkPatcher;

/**
 * Keeps SharedPreferences.apply() from blocking the main thread when an Activity or Service
 * stops: it swaps the finisher list of android.app.QueuedWork (sFinishers from Android 8,
 * sPendingWorkFinishers before) for one that hands nothing to wait on. A failure is only logged.
 * Built with SpRecoveryManager.with(context).build().start().
 */
public class SpRecoveryManager {

    private final ExceptionCallback exceptionCallback;

    private SpRecoveryManager() {
        this.exceptionCallback = new SpWaitKillerHandler(this);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void start() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                QueuedWorkPatcher.patchFinishers();
            } else {
                QueuedWorkPatcher.patchPendingWorkFinishers();
            }
        } catch (Throwable t) {
            exceptionCallback.onException(t);
        }
    }

    public static class Builder {
        Builder(Context context) {
        }

        public SpRecoveryManager build() {
            return new SpRecoveryManager();
        }
    }
}
