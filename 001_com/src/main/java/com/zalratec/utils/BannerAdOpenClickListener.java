/*
 * Click handler that sends the banner's activity, ad id and advert to
 * IntentNavigator.handleAdClick. It then runs the banner's own close handling, the same
 * onCloseClick that BannerCloseClickListener calls.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerAdOpenClickListener implements View.OnClickListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    BannerAdOpenClickListener(AdBannerUtil view, AdvertData ad) {
        this.banner = view;
        this.advert = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(banner.mActivity, banner.mAdvId, advert);
        // Closing follows the navigation call.
        banner.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
