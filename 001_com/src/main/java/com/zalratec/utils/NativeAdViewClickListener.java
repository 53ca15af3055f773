/*
 * Click handler bound to a native-ad view of an InsertAdHelper host. It forwards the click to
 * whichever SDK ad type it holds, records the click against the host's ad slot, notifies the
 * optional AdActionCallback, and ends with Sensors Data view-click tracking.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdViewClickListener implements View.OnClickListener {
    final InsertAdHelper host;
    final Object nativeAd;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdViewClickListener(InsertAdHelper host, Object nativeAd, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.nativeAd = nativeAd;
        this.advert = advert;
        this.callback = callback;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The branch depends on the runtime type: NatiAd takes the activity and 1, NativeAdData
        // takes the view, and an unknown type is skipped while reporting still happens.
        if (nativeAd instanceof NatiAd) {
            ((NatiAd) nativeAd).click(host.activity, 1);
        } else if (nativeAd instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) nativeAd).onClick(v);
        }
        AdvertTracker.reportClick(host.activity, host.adSlot, advert);
        // A null callback leaves the click report and tracking in place and drops only this call.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
