/*
 * Click handler for the close icon of the video chapter-end ad, wired by renderVideoAd. The click
 * is passed to the shared ToutiaoListener as onClose and then reported to Sensors Data
 * auto-tracking, the same as AdCloseClickListener.
 */
package com.cysanor.ttsdk.exitapp;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ad.toutiao.ToutiaoListener;

class CloseClickListener implements View.OnClickListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoListener callback;

    CloseClickListener(ChapterEndAdPresenter presenter, ToutiaoListener listener) {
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
