// Stand-in for the Baidu Mobads ad SDK (old API): splash ad; shows a placeholder in the container, then dismisses at once, no network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static String appSid;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String slotId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad placeholder " + slotId);
            if (canClick) {
                placeholder.setOnClickListener(v -> listener.onAdClick());
            }
            container.addView(placeholder);
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
