/*
 * Click handler that passes the helper's activity, ad slot and advert to
 * IntentNavigator.handleAdClick and then records the view click for analytics; it makes no
 * AdvertTracker report of its own.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdDetailClickListener implements View.OnClickListener {
    final AdViewHelper adView;

    final AdvertData advert;

    AdDetailClickListener(AdViewHelper adView, AdvertData advert) {
        this.adView = adView;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // If this call throws, the analytics record below is skipped.
        IntentNavigator.handleAdClick(adView.activity, adView.adSlot, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
