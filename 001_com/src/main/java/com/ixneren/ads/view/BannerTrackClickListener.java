/*
 * Click listener that only reports the click to Sensors auto-tracking; the banner view it stores
 * is not read in this class.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerTrackClickListener implements View.OnClickListener {
    final AdvtisementBannerView bannerView;

    BannerTrackClickListener(AdvtisementBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
