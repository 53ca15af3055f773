/*
 * Opens the advert's quote link when a view is clicked. A quote URL ending in "&md=" is first
 * completed through UrlParamHelper.appendParams. AdUrlRouter then handles the click, and the
 * optional AdActionCallback is told about it.
 */
package com.zalratec.utils;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdUrlRouter;
import com.ixneren.readerapi.utils.UrlParamHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdQuoteClickListener implements View.OnClickListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    AdQuoteClickListener(InsertAdHelper helper, AdvertData advertData, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advertData;
        this.listener = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only a non-null advert with a non-empty quote URL ending in "&md=" is rewritten. The
        // result is stored back on the advert, so the router and any later click read the new
        // value.
        if (advert != null && !TextUtils.isEmpty(advert.getQuoteUrl()) && advert.getQuoteUrl().endsWith("&md=")) {
            advert.setQuoteUrl(UrlParamHelper.appendParams(owner.activity, advert.getQuoteUrl()));
        }
        AdUrlRouter.onAdvertClick(owner.activity, advert, null);
        if (listener != null) {
            listener.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
