/*
 * Handles a click on an inserted ad backed by a NatiAd. It forwards the click to the ad with the
 * host activity, reports it through AdvertTracker under the host's advert id, notifies the
 * optional callback, and records the view click for analytics, in that order.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final NatiAd nativeAd;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdClickListener(AdxInsertBase host, NatiAd nativeAd, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.nativeAd = nativeAd;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // instanceof is false for null, so this test only skips the SDK click when nativeAd is
        // null; the report and callback steps still run.
        if (nativeAd instanceof NatiAd) {
            nativeAd.click(host.mActivity);
        }
        AdvertTracker.reportClick(host.mActivity, host.mAdvId, advert);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
