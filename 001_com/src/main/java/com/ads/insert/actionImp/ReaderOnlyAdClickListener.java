/*
 * Handles a click on an inserted ad by passing the host activity, advert id and advert data to
 * IntentNavigator.handleAdClick, then records the view click for analytics. No callback is held or
 * notified.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderOnlyAdClickListener implements View.OnClickListener {

    final AdxInsertBase host;
    final AdvertData advert;

    ReaderOnlyAdClickListener(AdxInsertBase host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(host.mActivity, host.mAdvId, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
