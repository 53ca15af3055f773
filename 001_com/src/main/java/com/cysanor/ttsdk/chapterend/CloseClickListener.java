/*
 * Handles the close button of video ads. On a click it reports onClose to the listener and then
 * hands the clicked view to the Sensors Data auto-track helper for click tracking.
 */
package com.cysanor.ttsdk.chapterend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ad.toutiao.ToutiaoListener;

class CloseClickListener implements View.OnClickListener {
    final ChapterEndAdView owner;
    final ToutiaoListener listener;

    CloseClickListener(ChapterEndAdView adView, ToutiaoListener listener) {
        this.owner = adView;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        listener.onClose();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
