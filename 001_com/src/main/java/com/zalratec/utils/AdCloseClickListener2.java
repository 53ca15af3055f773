/*
 * Close-button handler for a banner: it sends the activity and mAdvId from the holder's
 * AdBannerUtil, with the holder's advert, to IntentNavigator.handleAdClick, then calls
 * onCloseClick on that AdBannerUtil and reports the click to Sensors Data.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdCloseClickListener2 implements View.OnClickListener {

    /**
     * All other state is reached through this holder when the click happens.
     */
    final BannerAdCallback2 holder;

    AdCloseClickListener2(BannerAdCallback2 holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        IntentNavigator.handleAdClick(this.holder.adBannerUtil.mActivity, this.holder.adBannerUtil.mAdvId, this.holder.advert);
        this.holder.adBannerUtil.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
