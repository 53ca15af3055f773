/*
 * Wraps a Baidu AdView as a BannerAd. The constructor registers the app id, creates the view for
 * the slot and attaches a listener, and that listener inserts the view into the container when the
 * SDK reports it ready. SDK callbacks become BannerListener events, and a failure is reported as
 * code -1 with the SDK message.
 */
package com.fenvozo.ffmob.adapter.baidu.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;

import org.json.JSONObject;

/**
 * baidu banner ad
 */
public class BaiduBannerAd implements BannerAd {

    private final ViewGroup container;
    private final AdView adView;

    public BaiduBannerAd(Activity activity, ViewGroup container, String appId, String adSlotId,
                         BannerListener callback) {
        // The app id is registered before the AdView is created for the slot.
        AdView.setAppSid(activity, appId);
        this.container = container;
        adView = new AdView(activity, adSlotId);
        adView.setListener(new BaiduBannerListener(callback));
        // Clears the container at construction, so onAdReady adds the view to an empty container.
        container.removeAllViews();
    }

    @Override
    public void loadAD() {
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setListener(BannerListener listener) {
        // Replaces the listener installed by the constructor. Events then go to the new
        // BannerListener, and the same container is still used when the ad is ready.
        if (adView != null) {
            adView.setListener(new BaiduBannerListener(listener));
        }
    }

    /**
     * A non-static inner class, so onAdReady can reach the enclosing container.
     */
    public class BaiduBannerListener implements AdViewListener {
        private final BannerListener listener;

        public BaiduBannerListener(BannerListener callback) {
            listener = callback;
        }

        public void onAdReady(AdView adView) {
            container.addView(adView);
        }

        public void onAdFailed(String message) {
            listener.onAdError(new AdError2(-1, message));
        }

        public void onAdShow(JSONObject info) {
            listener.onAdExpose();
        }

        public void onAdClose(JSONObject info) {
            listener.onAdClose();
        }

        public void onAdClick(JSONObject info) {
            listener.onAdClick();
        }

        public void onAdSwitch() {
        }
    }
}
