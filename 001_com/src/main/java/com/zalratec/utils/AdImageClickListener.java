/*
 * Handles a click on a banner's image area. It logs the click under the banner's tag, forwards it
 * to a NatiAd with mode 1, reports it for the banner's slot and calls doLoadAd(2000L). A try block
 * guards those steps so analytics tracking still runs.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.common.libraries.log.DebugLog;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdImageClickListener implements View.OnClickListener {
    final AdBannerUtil banner;

    final Object adObject;

    final AdvertData advert;

    AdImageClickListener(AdBannerUtil banner, Object adObject, AdvertData advert) {
        this.banner = banner;
        this.adObject = adObject;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // This log line sits before the try block, so it is written even when the later steps
        // fail.
        DebugLog.d(AdBannerUtil.TAG, "mImageLayout onClick");
        // An exception from click() skips the report and doLoadAd but is only printed, and the
        // analytics call below still runs.
        try {
            if (adObject instanceof NatiAd) {
                ((NatiAd) adObject).click(banner.mActivity, 1);
            }
            AdvertTracker.reportClick(banner.mActivity, banner.mAdvId, advert);
            banner.doLoadAd(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
