/*
 * Click handler for a native ad on an InsertAdHelper host. It passes the click to the SDK ad
 * object, reports it through AdvertTracker for the host's slot, calls the optional
 * AdActionCallback, and then reports the view click to Sensors Data.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdSdkClickListener implements View.OnClickListener {
    final InsertAdHelper host;
    final Object nativeAd;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdSdkClickListener(InsertAdHelper host, Object nativeAd, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.nativeAd = nativeAd;
        this.advert = advert;
        this.callback = callback;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A NatiAd receives click(activity, 1) and a NativeAdData receives the clicked view; any
        // other type gets no SDK click, but the steps below still run.
        if (nativeAd instanceof NatiAd) {
            ((NatiAd) nativeAd).click(host.activity, 1);
        } else if (nativeAd instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) nativeAd).onClick(v);
        }
        AdvertTracker.reportClick(host.activity, host.adSlot, advert);
        // The callback is optional; a null callback skips only this notification.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
