/*
 * Click handler for the close icon of the single-image chapter-end ad. It calls onClose on the
 * shared ToutiaoListener, then passes the clicked view to Sensors Data auto-tracking so the click
 * is recorded.
 */
package com.cysanor.ttsdk.exitapp;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ad.toutiao.ToutiaoListener;

class AdCloseClickListener implements View.OnClickListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoListener callback;

    AdCloseClickListener(ChapterEndAdPresenter presenter, ToutiaoListener listener) {
        this.owner = presenter;
        this.callback = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        callback.onClose();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
