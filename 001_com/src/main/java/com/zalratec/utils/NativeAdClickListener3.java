/*
 * Click handler for a native ad on an InsertAdHelper host. It passes the click to the SDK object
 * when that object is a NatiAd, reports the click for the host's slot, resets that slot in
 * NativeAdManager, calls the optional callback, and hides the host's fullscreen view.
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

class NativeAdClickListener3 implements View.OnClickListener {
    final InsertAdHelper host;
    final Object nativeAd;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdClickListener3(InsertAdHelper host, Object nativeAd, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.nativeAd = nativeAd;
        this.advert = advert;
        this.callback = callback;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Any other ad object type gets no SDK click but still goes through every report and reset
        // below.
        if (nativeAd instanceof NatiAd) {
            ((NatiAd) nativeAd).click(host.activity);
        }
        AdvertTracker.reportClick(host.activity, host.adSlot, advert);
        // The slot is reset after the click report and before the callback runs.
        NativeAdManager.getInstance().resetAd(host.adSlot);
        if (callback != null) {
            callback.onAdClicked();
        }
        // fullscreenView is hidden without a null check, so it must exist whenever this listener
        // can fire.
        host.fullscreenView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
