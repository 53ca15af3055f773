package com.cysanor.kw.insert.nativead;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Details button of the image layout. It reports a click directly, apart from the clicks the SDK reports
 * for the registered views.
 */
class ImageDetailsClickListener implements View.OnClickListener {
    final NativeAdRenderer owner;

    ImageDetailsClickListener(NativeAdRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAdClick("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
