/*
 * Handles a click on an inserted ad by handing the host's activity and advert id, plus the advert
 * data, to IntentNavigator.handleAdClick. It then notifies the optional callback and records the
 * view click for analytics.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderAdReportClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final AdvertData advert;
    final AdActionCallback callback;

    ReaderAdReportClickListener(AdxInsertBase host, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(host.mActivity, host.mAdvId, advert);
        // The callback can be null; the navigation call above has already run.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
