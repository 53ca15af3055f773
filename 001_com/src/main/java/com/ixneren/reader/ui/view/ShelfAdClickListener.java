/*
 * Click handler for a third-party native ad in the shelf grid. It forwards the click to the ad SDK
 * object held in target, choosing the call by its runtime type, and then reports the click for the
 * AdvertData. The two steps are independent, so the click is reported even when target is neither
 * type.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfAdClickListener implements View.OnClickListener {
    final AdvertData advertData;
    final ShelfBooksGridAdatper.AdViewHolder holder;
    final Object target;

    ShelfAdClickListener(ShelfBooksGridAdatper.AdViewHolder adViewHolder, Object target, AdvertData advertData) {
        this.holder = adViewHolder;
        this.target = target;
        this.advertData = advertData;
    }

    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object target = this.target;
        // A NatiAd needs the activity, which is taken by casting the adapter's context; a
        // NativeAdData takes the clicked view instead.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click((Activity) this.holder.adapter.mContext);
        } else if (target instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) target).onClick(view);
        }
        // A null advertData skips the report, but the SDK click above has already been sent.
        if (this.advertData != null) {
            AdvertTracker.reportClick((Activity) this.holder.adapter.mContext, this.advertData.getAdvId(), this.advertData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
