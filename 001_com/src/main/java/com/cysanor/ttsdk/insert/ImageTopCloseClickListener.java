package com.cysanor.ttsdk.insert;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Close button of the top-image layout. The tap goes to the caller's onClose, then to the click tracker.
 */
class ImageTopCloseClickListener implements View.OnClickListener {
    final FeedAdRenderer owner;
    final ToutiaoListener listener;

    ImageTopCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        this.owner = renderer;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
