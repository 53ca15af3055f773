// Stand-in for the Tencent GDT ad SDK: interstitial ad; loads a placeholder, no network, eCPM from the slot id.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private Map<String, Object> winParams;
    private Map<String, Object> lossParams;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        // the placeholder's eCPM: the number after the slot id's last '_' (the price the vendor gives the slot), else 0
        try {
            return Integer.parseInt(posId.substring(posId.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void show(Activity activity) {
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            // the placeholder has no video: it starts and completes at once
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void close() {
        listener.onADClosed();
    }

    public void sendWinNotification(Map<String, Object> params) {
        winParams = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }

    public void destroy() {
        loaded = false;
    }
}
