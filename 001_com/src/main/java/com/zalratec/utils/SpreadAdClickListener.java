/*
 * Click handler for a SpreadAdView advert view: it sends the bound advert through
 * AdUrlRouter.onAdvertClick with the host's activity and a null third argument, then reports the
 * view click to Sensors Data.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SpreadAdClickListener implements View.OnClickListener {
    final SpreadAdView host;
    final AdvertData advert;

    SpreadAdClickListener(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AdUrlRouter.onAdvertClick(host.activity, advert, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
