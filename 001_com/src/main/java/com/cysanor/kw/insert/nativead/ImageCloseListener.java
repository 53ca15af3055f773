package com.cysanor.kw.insert.nativead;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Close button of the image layout. The tap goes to the renderer's callback as onClose, then to the
 * click tracker.
 */
class ImageCloseListener implements View.OnClickListener {
    final NativeAdRenderer owner;

    ImageCloseListener(NativeAdRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
