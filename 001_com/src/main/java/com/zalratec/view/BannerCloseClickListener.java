/*
 * Clicking the banner's close view hands the banner's ad id and current advert to
 * IntentNavigator.handleAdClick, then tells the banner helper that close was clicked, and finally
 * records the click for analytics, in that order.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerCloseClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    BannerCloseClickListener(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        IntentNavigator.handleAdClick(this.bannerView.getContext(), this.bannerView.adId, this.bannerView.currentAdvert);
        this.bannerView.adBannerUtil.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
