/*
 * Handles a click on an inserted ad backed by a NatiAd. It reports the click through AdvertTracker
 * before passing it to the ad with the host activity, then notifies the optional callback and
 * records the view click for analytics.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdTrackClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final AdvertData advert;
    final NatiAd nativeAd;
    final AdActionCallback callback;

    NativeAdTrackClickListener(AdxInsertBase host, AdvertData advert, NatiAd nativeAd, AdActionCallback callback) {

        this.host = host;
        this.advert = advert;
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AdvertTracker.reportClick(host.mActivity, host.mAdvId, advert);
        // nativeAd is used without a check here, so it must be set before a click arrives.
        nativeAd.click(host.mActivity);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
