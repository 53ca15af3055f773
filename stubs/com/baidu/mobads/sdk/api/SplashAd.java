// Stand-in for the Baidu Mobads ad SDK: splash ad; shows a placeholder in the container, then dismisses at once, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private final Context context;
    private final String slotId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String slotId, SplashInteractionListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            TextView placeholder = new TextView(container.getContext());
            placeholder.setText("Ad placeholder " + slotId);
            placeholder.setOnClickListener(v -> listener.onAdClick());
            container.addView(placeholder);
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }

    /** Starts the given intent, then lets the app finish the splash. */
    public void finishAndJump(Intent intent, OnFinishListener finishListener) {
        if (intent != null) {
            context.startActivity(intent);
        }
        if (finishListener != null) {
            finishListener.onFinishActivity();
        }
    }

    public void destroy() {
    }

    public interface OnFinishListener {
        void onFinishActivity();
    }
}
