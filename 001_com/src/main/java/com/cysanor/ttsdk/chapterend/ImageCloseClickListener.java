/*
 * Handles the close button of single-image ads. A click reports onClose to the listener and is
 * then recorded through SensorsDataAutoTrackHelper, the same steps that CloseClickListener takes
 * for video ads.
 */
package com.cysanor.ttsdk.chapterend;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ad.toutiao.ToutiaoListener;

class ImageCloseClickListener implements View.OnClickListener {
    final ChapterEndAdView owner;
    final ToutiaoListener listener;

    ImageCloseClickListener(ChapterEndAdView adView, ToutiaoListener listener) {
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
