package com.cysanor.kw.insert.nativead;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The permission list link in the compliance row of the top-title video layout. It hands the ad's URL to the renderer's
 * callback, which opens it.
 */
class TitlePermissionClickListener implements View.OnClickListener {
    final NativeAdRenderer owner;
    final KsNativeAd ad;

    TitlePermissionClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        this.owner = renderer;
        this.ad = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (owner.callback != null && ad != null) {
            owner.callback.onCustomPermissionUrl(ad.getPermissionInfoUrl());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
