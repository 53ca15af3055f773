/*
 * Handles clicks on the privacy-policy label in the portrait video compliance row. It passes the
 * ad response's app privacy link to the DrawAdListener through onLinkClick, then has the Sensors
 * Data auto-track helper record the tap. The listener is attached only when that link is
 * non-empty.
 */
package app.ads.baidu.video;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.DrawAdListener;

class PrivacyLinkClickListener implements View.OnClickListener{

    final PortraitVideoAdapter portraitAdapter;
    final DrawAdListener adCallback;
    final NativeResponse response;


    PrivacyLinkClickListener(PortraitVideoAdapter portraitAdapter, DrawAdListener adCallback, NativeResponse response) {
        this.portraitAdapter = portraitAdapter;
        this.adCallback = adCallback;
        this.response = response;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adCallback.onLinkClick(response.getAppPrivacyLink());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }




}
