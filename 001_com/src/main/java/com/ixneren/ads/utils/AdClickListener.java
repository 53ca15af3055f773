package com.ixneren.ads.utils;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.listener.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.utils.UrlParamHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler for a self-rendered ad view; it opens the ad through AdUrlRouter and then fires
 * the callback.
 */
class AdClickListener implements View.OnClickListener {

    final ChapterEndAdController manager;
    final AdvertData advertData;
    final AdActionCallback callback;

    AdClickListener(ChapterEndAdController manager, AdvertData advertData, AdActionCallback callback){
        this.manager = manager;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (advertData != null) {
            String adUrl = advertData.getQuoteUrl();
            // an empty trailing "md" parameter still has to be filled in
            if (!TextUtils.isEmpty(adUrl) && adUrl.endsWith("&md=")) {
                adUrl = UrlParamHelper.completeUrl(manager.activity, adUrl);
                // Stored back on advertData so the router below reads the completed URL.
                advertData.setQuoteUrl(adUrl);
            }
        }
        // Runs even when advertData is null.
        AdUrlRouter.onAdvertClick(this.manager.activity, advertData, null);
        if (callback != null) callback.onAction();
        // The Sensors Data click is tracked last, after routing and the callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
