// Stand-in for the Baidu Mobads ad SDK (old API): interstitial ad; loads a placeholder at once, no network.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd sets ready on the next main-thread turn and never fails; showAd clears ready and reports
 * presentation, but no dismiss or click event ever follows.
 */
public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        if (listener != null) {
            listener.onAdPresent();
        }
    }
}
