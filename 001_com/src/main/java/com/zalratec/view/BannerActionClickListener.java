/*
 * Clicking the banner's action view asks the shared NativeAdManager to show an ad in the banner's
 * default image view, then reports the click to Sensors analytics.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.utils.NativeAdManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerActionClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    BannerActionClickListener(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NativeAdManager.getInstance().showAd(this.bannerView.defaultImageView);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
