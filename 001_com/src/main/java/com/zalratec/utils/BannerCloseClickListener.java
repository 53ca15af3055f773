/*
 * Click handler that delegates to the AdBannerUtil's onCloseClick and then records the click with
 * SensorsDataAutoTrackHelper.
 */
package com.zalratec.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerCloseClickListener implements View.OnClickListener {

    final AdBannerUtil banner;

    BannerCloseClickListener(AdBannerUtil view) {
        this.banner = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        banner.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
