/*
 * Handles a click on an inserted ad by passing the host activity, advert id and advert data to
 * IntentNavigator.handleAdClick. After that it notifies the callback if one was given and records
 * the view click for analytics.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderAdClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final AdvertData advert;
    final AdActionCallback callback;

    ReaderAdClickListener(AdxInsertBase host, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(host.mActivity, host.mAdvId, advert);
        // A null callback is allowed; only this notification is skipped.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
