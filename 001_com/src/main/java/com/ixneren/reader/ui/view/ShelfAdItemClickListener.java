/*
 * Click handler for an ad cell in the shelf grid. Before handing the AdvertData to the hosting
 * FrameActivity, it attaches click extras built from the adapter's pointDown and pointUp values
 * and the clicked view. When the adapter's context is not a FrameActivity, only the analytics
 * report runs.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdClickHelper;
import com.ixneren.reader.ui.FrameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfAdItemClickListener implements View.OnClickListener {
    final AdvertData advertData;
    final ShelfBooksGridAdatper.AdViewHolder holder;

    ShelfAdItemClickListener(ShelfBooksGridAdatper.AdViewHolder adViewHolder, AdvertData advertData) {
        this.holder = adViewHolder;
        this.advertData = advertData;
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FrameActivity frameActivity;
        if ((this.holder.adapter.mContext instanceof FrameActivity) && (frameActivity = (FrameActivity) this.holder.adapter.mContext) != null) {
            // instanceof also rejects null, so a null advertData skips building extras and is
            // passed to onItemClick as null.
            if (this.advertData instanceof AdvertData) {
                this.advertData.setExtra(AdClickHelper.buildClickExtra(this.advertData, this.holder.adapter.pointDown, this.holder.adapter.pointUp, view));
            }
            frameActivity.onItemClick(this.advertData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
