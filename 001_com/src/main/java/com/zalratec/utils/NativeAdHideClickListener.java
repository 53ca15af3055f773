/*
 * Click handler that handles the tap on a native ad and then hides it. It forwards the tap to a
 * NatiAd, reports the click and resets the native ad held for the owner's slot. It then notifies
 * the caller and hides the owner's native ad view.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdHideClickListener implements View.OnClickListener {
    final InsertAdHelper owner;
    final Object target;
    final AdvertData advertData;
    final AdActionCallback callback;

    NativeAdHideClickListener(InsertAdHelper owner, Object target, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.target = target;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only NatiAd is forwarded here; any other target type is ignored, but the click is still
        // reported.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(owner.activity, 1);
        }
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
        // The slot's native ad is reset before the caller is told, so the caller's handling sees
        // it already cleared.
        NativeAdManager.getInstance().resetAd(owner.adSlot);
        if (callback != null) {
            callback.onAdClicked();
        }
        // The owner's nativeAdView must be set, because it is hidden without a null check.
        owner.nativeAdView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
