/*
 * Click handler that sends the owning InsertAdHelper's activity and ad slot, with the bound
 * advert, to IntentNavigator.handleAdClick and then hides the helper's clickView.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdCloseClickListener implements View.OnClickListener {

    final InsertAdHelper owner;
    final AdvertData advert;

    AdCloseClickListener(InsertAdHelper helper, AdvertData advert) {
        this.owner = helper;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
        // clickView is null-checked, so a helper without one still gets the navigation call, which
        // always runs first.
        if (owner.clickView != null) {
            owner.clickView.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
