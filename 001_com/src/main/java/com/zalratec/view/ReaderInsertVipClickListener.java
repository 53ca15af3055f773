/*
 * Click handler that asks the shared AdLoader, built from the insert view's context, to load ad
 * slot "GG-86" with a true first argument, then reports the click to Sensors Data auto tracking.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.view.AdLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

 class ReaderInsertVipClickListener implements View.OnClickListener {
     final ReaderInsertView insertView;

    ReaderInsertVipClickListener(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AdLoader.getInstance(this.insertView.getContext()).loadAdById(true, "GG-86");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
