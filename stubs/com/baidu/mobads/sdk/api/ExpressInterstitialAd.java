// Stand-in for the Baidu Mobads ad SDK: interstitial ad; loads a placeholder at once, no network, eCPM from the slot id.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    private final Context context;
    private final String slotId;
    private ExpressInterstitialListener loadListener;
    private InterAdDownloadWindowListener downloadListener;
    private boolean dialogFrame;
    private boolean dialogContainer;
    private boolean ready;
    private String biddingWin;
    private String biddingLoss;

    public ExpressInterstitialAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.loadListener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
        this.downloadListener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void useUseDialogContainer(boolean use) {
        this.dialogContainer = use;
    }

    /**
     * Loading always succeeds, so onAdFailed and onNoAd are never called; the dialog settings and
     * the download listener are stored but never read.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (loadListener != null) {
                loadListener.onADLoaded();
                loadListener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return RewardVideoAd.ecpmLevel(slotId);
    }

    /**
     * The activity is ignored and nothing is drawn: only onADExposed fires, and onAdClick and
     * onAdClose are never called, unlike the real ad, which shows a full-screen view.
     */
    public void show(Activity activity) {
        ready = false;
        if (loadListener != null) {
            loadListener.onADExposed();
        }
    }

    public void biddingSuccess(String price) {
        this.biddingWin = price;
    }

    public void biddingFail(String reason) {
        this.biddingLoss = reason;
    }

    public void destroy() {
        ready = false;
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
