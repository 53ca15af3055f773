/*
 * Handles a click on an inserted ad held as a plain Object. When the object is a NatiAd it is
 * clicked with the host activity, and when it is a NativeAdData it is clicked with the view. The
 * click is then reported through AdvertTracker under the host's advert id, given to the optional
 * callback, and recorded for analytics.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ObjectAdTrackClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final Object ad;
    final AdvertData advert;
    final AdActionCallback callback;

    ObjectAdTrackClickListener(AdxInsertBase host, Object ad, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.ad = ad;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any other type, or null, skips the SDK click; the report, callback and analytics steps
        // are unaffected.
        if (ad instanceof NatiAd) {
            ((NatiAd) ad).click(host.mActivity);
        } else if (ad instanceof NativeAdData) {
            ((NativeAdData) ad).onClick(v);
        }
        AdvertTracker.reportClick(host.mActivity, host.mAdvId, advert);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
