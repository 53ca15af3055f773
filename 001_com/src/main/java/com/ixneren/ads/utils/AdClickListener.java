/*
 * Handles a tap on an ad view. First it completes a quote URL that ends with an empty md
 * parameter. It can then report the click, and it routes the ad through AdUrlRouter. Last it
 * notifies the callback and then the refresh listener. The controller-based constructor copies the
 * activity and placement key from a ChapterEndAdController and turns reporting off. The other
 * constructor takes every value directly and leaves manager null.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.utils.UrlParamHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickListener implements View.OnClickListener {

    final ChapterEndAdController manager;
    final AdvertData advertData;
    final AdActionCallback callback;

    final Activity activity;
    final String placementKey;
    // Whether the click is reported (with style and click area) before it is routed.
    final boolean report;
    final String style;
    final String clickArea;
    final int position;
    final Object extra;
    final RefreshListener refreshListener;

    /**
     * Controller-bound form: activity and placementKey are read from the manager once, here, so
     * later changes to those manager fields are not seen. With report false and no refresh
     * listener, onClick only completes the URL, routes the ad and notifies the callback.
     */
    AdClickListener(ChapterEndAdController manager, AdvertData advertData, AdActionCallback callback){
        this.manager = manager;
        this.advertData = advertData;
        this.callback = callback;
        this.activity = manager.activity;
        this.placementKey = manager.placementKey;
        this.report = false;
        this.style = null;
        this.clickArea = null;
        this.position = 0;
        this.extra = null;
        this.refreshListener = null;
    }

    /**
     * Click handler for a slot: the click is reported with its style and click area when report is
     * set, then routed; refreshListener hears extra after the callback.
     */
    AdClickListener(Activity activity, String placementKey, AdvertData advertData, boolean report, String style,
                    String clickArea, int position, Object extra, RefreshListener refreshListener,
                    AdActionCallback callback) {
        this.manager = null;
        this.activity = activity;
        this.placementKey = placementKey;
        this.advertData = advertData;
        this.report = report;
        this.style = style;
        this.clickArea = clickArea;
        this.position = position;
        this.extra = extra;
        this.refreshListener = refreshListener;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The completed URL is written back into advertData, so the router call below sees the
        // filled-in value.
        if (advertData != null) {
            String adUrl = advertData.getQuoteUrl();
            // an empty trailing "md" parameter still has to be filled in
            if (!TextUtils.isEmpty(adUrl) && adUrl.endsWith("&md=")) {
                adUrl = UrlParamHelper.completeUrl(activity, adUrl);
                advertData.setQuoteUrl(adUrl);
            }
        }
        if (report && advertData != null) {
            // Extra values go out as prefixed strings. For example, style "card" and position 2
            // become "style:card" and "position:2", and a null style becomes "style:null".
            AdvertTracker.reportClick(activity, placementKey, advertData, "style:" + style, clickArea, "position:" + position);
        }
        // Routing runs even when advertData is null. The callback and the refresh listener run
        // after it, in that order.
        AdUrlRouter.onAdvertClick(this.activity, advertData, null);
        if (callback != null) callback.onAdClicked();
        if (refreshListener != null) refreshListener.doRefresh(extra);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
