/*
 * Handles a click on the banner's close control. The advert and slot id go first to
 * IntentNavigator.handleAdClick, then the banner runs onCloseClick, and the view click is recorded
 * for analytics last.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdBannerCloseClickListener implements View.OnClickListener {
    final AdBannerUtil banner;

    final AdvertData advert;

    AdBannerCloseClickListener(AdBannerUtil banner, AdvertData advert) {
        this.banner = banner;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This class has no try block, so if this call or onCloseClick throws, the analytics
        // record at the end is skipped.
        IntentNavigator.handleAdClick(banner.mActivity, banner.mAdvId, advert);
        banner.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
