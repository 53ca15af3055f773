/*
 * Handles a click on a banner ad. A NatiAd gets the click forwarded with mode 1, the click is
 * reported for the banner's slot id and banner.doLoadAd(2000L) is called, with analytics recording
 * the view click last.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdBannerTimedClickListener implements View.OnClickListener {
    final AdBannerUtil banner;

    final Object adObject;

    final AdvertData advert;

    AdBannerTimedClickListener(AdBannerUtil banner, Object adObject, AdvertData advert) {
        this.banner = banner;
        this.adObject = adObject;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (adObject instanceof NatiAd) {
            ((NatiAd) adObject).click(banner.mActivity, 1);
        }
        // This runs for any ad object, not only a NatiAd; with no try block, an exception here
        // skips both doLoadAd and the analytics call.
        AdvertTracker.reportClick(banner.mActivity, banner.mAdvId, advert);
        banner.doLoadAd(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
