/*
 * Native-ad click handler for a banner. It forwards the click to a NatiAd with mode 2, reports it
 * for the banner's slot and calls doLoadAd(2000L), all inside one try block so analytics tracking
 * always follows.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdBannerNativeClickListener implements View.OnClickListener {
    final AdBannerUtil banner;

    final Object adObject;

    final AdvertData advert;

    AdBannerNativeClickListener(AdBannerUtil banner, Object adObject, AdvertData advert) {
        this.banner = banner;
        this.adObject = adObject;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any exception is printed and swallowed, so the analytics call still runs for every
        // click; a throw from click() also skips the report and doLoadAd.
        try {
            // Mode 2 here, where the other banner click listeners pass 1; objects that are not a
            // NatiAd skip this call.
            if (adObject instanceof NatiAd) {
                ((NatiAd) adObject).click(banner.mActivity, 2);
            }
            AdvertTracker.reportClick(banner.mActivity, banner.mAdvId, advert);
            banner.doLoadAd(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
