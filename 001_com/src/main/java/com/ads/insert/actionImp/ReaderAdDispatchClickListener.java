/*
 * Handles a click on an inserted ad by sending the host activity, advert id and advert data to
 * IntentNavigator.handleAdClick. It then tells the optional callback about the click and records
 * the view click for analytics.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderAdDispatchClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final AdvertData advert;
    final AdActionCallback callback;

    ReaderAdDispatchClickListener(AdxInsertBase host, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(host.mActivity, host.mAdvId, advert);
        // With no callback supplied, the click is still handled and tracked.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
