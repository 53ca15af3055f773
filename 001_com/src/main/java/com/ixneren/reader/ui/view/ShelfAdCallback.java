/*
 * Show and click listener for an ad cell in the shelf grid. onAdShow reports an exposure for the
 * AdvertData and records its hashCode in the adapter's mExposureTTAdHash map under the advert id,
 * so that repeated show callbacks for the same ad object are reported once. onClick hands the ad
 * to the hosting FrameActivity.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.comm.advert.AdShowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfAdCallback implements AdShowClickListener {
    final AdvertData advertData;
    final ShelfBooksGridAdatper.AdViewHolder holder;

    ShelfAdCallback(ShelfBooksGridAdatper.AdViewHolder adViewHolder, AdvertData advertData) {
        this.holder = adViewHolder;
        this.advertData = advertData;
    }

    @Override // com.comm.advert.LoadMoreDetailsCallback
    public void onAdShow() {
        if (this.advertData != null) {
            int hashCode = this.advertData.hashCode();
            // Report the exposure only once per ad instance
            if (this.holder.adapter.mExposureTTAdHash.size() == 0 || this.holder.adapter.mExposureTTAdHash.get(this.advertData.getAdvId()) == null || this.holder.adapter.mExposureTTAdHash.get(this.advertData.getAdvId()).intValue() != hashCode) {
                AdvertTracker.reportExposure((Activity) this.holder.adapter.mContext, this.advertData.getAdvId(), this.advertData);
                if (GlobalApp.getInstance().isLogEnabled()) {
                    // An extra SDK-response log with the fixed code 3 is written only when logging
                    // is enabled.
                    AdvertTracker.logSdkResponse(this.advertData.getAdvId(), this.advertData.getSdkId(), 3, null);
                }
                // Stored after reporting, so the next onAdShow for this same object hits the
                // equal-hash case and is skipped.
                this.holder.adapter.mExposureTTAdHash.put(this.advertData.getAdvId(), hashCode);
            }
        }
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Requires mContext to be a FrameActivity or null; a null context skips the click
        // hand-off.
        FrameActivity frameActivity = (FrameActivity) this.holder.adapter.mContext;
        if (frameActivity != null) {
            frameActivity.onItemClick(this.advertData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
