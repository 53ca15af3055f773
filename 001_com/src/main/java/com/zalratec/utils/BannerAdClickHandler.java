/*
 * Click handler for a banner advert: it routes the click through AdUrlRouter with the banner's
 * activity and then asks the AdBannerUtil to load another ad.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerAdClickHandler implements View.OnClickListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    BannerAdClickHandler(AdBannerUtil view, AdvertData ad) {
        this.banner = view;
        this.advert = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AdUrlRouter.onAdvertClick(banner.mActivity, advert, null);
        // Passes 2000L, the same value BannerAdStateListener.onAdClick uses after an SDK click.
        banner.doLoadAd(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
