// Stand-in for the Tencent GDT ad SDK: splash ad; shows a placeholder in the container for five seconds (a tick a second), then dismisses, no network.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public SplashAD(Activity activity, String posId, String appId, SplashADListener listener, int fetchDelay) {
        // The app id is ignored.
        this(activity, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + fetchDelay);
            TextView placeholder = new TextView(container.getContext());
            placeholder.setText("Ad placeholder " + posId);
            placeholder.setOnClickListener(v -> listener.onADClicked());
            container.addView(placeholder);
            listener.onADPresent();
            listener.onADExposure();
            tick(handler, 5000L);
        });
    }

    /**
     * The stub counts down from 5000 in steps of 1000, ticking at 5000, 4000, 3000, 2000 and 1000
     * ms and dismissing at 0; fetchDelay only shifts the expire time and is not a fetch timeout as
     * in the real SDK.
     */
    private void tick(Handler handler, long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(handler, left - 1000L), 1000L);
    }
}
