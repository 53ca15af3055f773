/*
 * Click handler for an ad's privacy policy. It passes the response's app privacy link to
 * adCallback.onClick and then records the click with the analytics tracker.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.ExpressAdListener;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final BaiduNativeDrawer owner;
    final ExpressAdListener adCallback;
    final NativeResponse response;


    PrivacyPolicyClickListener(BaiduNativeDrawer owner,
                               ExpressAdListener adCallback,
                               NativeResponse response) {
        this.owner = owner;
        this.adCallback = adCallback;
        this.response = response;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // The link is fetched from the response on each click, so the response passed to the
        // constructor must not be null.
        adCallback.onClick(response.getAppPrivacyLink());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
