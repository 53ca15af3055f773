package com.cysanor.ttsdk.insert;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Details button of the video layout. It reports a click directly, apart from the clicks the SDK
 * reports for the registered views.
 */
class VideoDetailsClickListener implements View.OnClickListener {
    final FeedAdRenderer owner;
    final ToutiaoListener listener;

    VideoDetailsClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        this.owner = renderer;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onAdClick("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
