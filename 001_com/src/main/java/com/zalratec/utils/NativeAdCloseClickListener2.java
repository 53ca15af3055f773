/*
 * Handles a click by forwarding it to a NatiAd through the one-argument click, with no mode. It
 * reports the click for the helper's slot, resets that slot in NativeAdManager, notifies the
 * optional callback and then hides the helper's fullscreen view, with analytics tracking last.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdCloseClickListener2 implements View.OnClickListener {
    final AdViewHelper adView;

    final Object adObject;

    final AdvertData advert;

    final AdActionCallback callback;

    NativeAdCloseClickListener2(AdViewHelper adView, Object adObject,
                                AdvertData advert, AdActionCallback callback) {
        this.adView = adView;
        this.adObject = adObject;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only a NatiAd gets an SDK click here; NativeAdData is not handled, unlike the other
        // AdViewHelper click listeners.
        if (adObject instanceof NatiAd){
            ((NatiAd) adObject).click(adView.activity);
        }
        AdvertTracker.reportClick(adView.activity, adView.adSlot, advert);
        // The reset follows the report, so the click is already reported for the slot when
        // NativeAdManager handles it.
        NativeAdManager.getInstance().resetAd(adView.adSlot);
        if (callback != null) callback.onAdClicked();
        // The view is hidden after the callback; fullscreenView must be non-null, or this throws
        // and the analytics call is skipped.
        adView.fullscreenView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
