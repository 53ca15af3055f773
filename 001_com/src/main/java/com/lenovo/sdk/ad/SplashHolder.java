package com.lenovo.sdk.ad;

import android.os.Handler;

/**
 * State of a shown splash that its skip button (SplashClickListener) needs: the handler running
 * the countdown, the skip helper whose callback ends the splash, and the slot with its listener.
 */
public class SplashHolder {
    public Handler handler;
    public SkipHelper skipHelper;
    public AdEventListener listener;
    public AdSlotInfo adInfo;

    /** Ends the splash when it is skipped or its time is up. */
    public static class SkipHelper {
        public final ResultCallback callback;

        public SkipHelper(ResultCallback callback) {
            this.callback = callback;
        }
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
