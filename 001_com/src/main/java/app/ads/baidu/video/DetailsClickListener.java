/*
 * Handles clicks on the details view of the portrait video layout. It reports the tap to the
 * DrawAdListener supplied by PortraitVideoAdapter, then passes the view to the Sensors Data
 * auto-track helper to record the click.
 */
package app.ads.baidu.video;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.DrawAdListener;

class DetailsClickListener implements View.OnClickListener{

    final PortraitVideoAdapter portraitAdapter;
    final DrawAdListener adCallback;

    DetailsClickListener(PortraitVideoAdapter portraitAdapter, DrawAdListener adCallback) {
        this.portraitAdapter = portraitAdapter;
        this.adCallback = adCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adCallback.onDrawFail("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
