/*
 * Reports the outcome of a video ad request for one advert from ToutiaoVideoListener events. An
 * error and a success each touch three places: AdLoader or the load report, the error or success
 * point tracker, and the advert's request state with result 0 or 1. Completion reports result 1 to
 * the loader, and a tap becomes a click report for a live activity. Video completion, close and
 * skip events are ignored.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;

import app.ad.toutiao.ToutiaoVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频广告回调
 */
class AdVideoPlayCallback implements ToutiaoVideoListener {
    final AdLoader loader;

    final AdvertData advert;

    final Context context;

    AdVideoPlayCallback(AdLoader loader, AdvertData advert, Context context) {
        this.loader = loader;
        this.advert = advert;
        this.context = context;
    }

    @Override
    public void onAdError(Object... args) {
        // Reported before the error point, so the loader learns of the failure even if that point
        // throws.
        AdLoader.reportResult(loader, context, advert, 0);
        try {
            // args[1] supplies the message; with fewer than two arguments or a null one, this
            // throws inside the try and only this point is lost.
            AdPointTracker.getInstance().reportAdError(args[1].toString(), advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the caught block, so the request state always records result 0.
        advert.getmIAdReState().onRequestResult(1, advert.getRequestCount(), 0, advert.getCycleCount());
    }

    /**
     * Playback completion is ignored; only onAdComplete reports result 1 to the loader.
     */
    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public <T> void onAdTap(T t) {
        // A null context skips the report; a non-null context must be an Activity for the cast.
        if (context != null && !((Activity) context).isFinishing()) {
            AdvertTracker.reportClick((Activity) context, advert.getAdvId(), advert);
        }
    }

    @Override
    public void onAdSuccess(Object... args) {
        List<String> adIds = new ArrayList<>();
        adIds.add(advert.getAdId() + "");
        // The single id and count of 1 match, so ad id 42 sends ["42"].
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), 1, adIds);
        advert.getmIAdReState().onRequestResult(1, advert.getRequestCount(), 1, advert.getCycleCount());
        try {
            // A tracker exception is printed and ignored after the request state has already been
            // set to 1.
            AdPointTracker.getInstance().reportAdSuccess(advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName(), advert.getAdId() + "", advert.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdComplete(Object... args) {
        AdLoader.reportResult(loader, context, advert, 1);
    }
}
