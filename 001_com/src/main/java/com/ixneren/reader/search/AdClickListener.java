/*
 * Handles a tap on the text ad row of the search list: when the adapter holds an ad, it opens the
 * ad through AdUrlRouter and reports the click to AdvertTracker, and every tap is passed to the
 * Sensors analytics auto-tracker.
 */
package com.ixneren.reader.search;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.utils.AdUrlRouter;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickListener implements View.OnClickListener {
    final SearchAdapter.SectionHolder holder;

    AdClickListener(SearchAdapter.SectionHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no ad loaded, the tap does nothing except the analytics call at the end.
        if (holder.adapter.mTxtAd != null) {
            // Being offline only shows a toast; the ad is still routed and the click still
            // reported.
            if (!DeviceUtils.isOnline()) {
                ToastHelper.showShort(R.string.txt_network_exception);
            }
            AdUrlRouter.handleAdClick((Activity) holder.adapter.mContext, holder.adapter.mTxtAd, null);
            AdvertTracker.reportClick(null, holder.adapter.mTxtAd.getAdvId(), holder.adapter.mTxtAd);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
