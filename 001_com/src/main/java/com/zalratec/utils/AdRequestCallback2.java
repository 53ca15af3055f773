/*
 * Maps ExpressAdListener events for one advert onto reports. Success sends a load report with a
 * single-id list, records result 1 on the advert's request state and sends a success point.
 * onAdFail and onAdError run the same three steps: AdLoader.reportResult with 0, an error point
 * built from args[1], and result 0 on the request state. Completion reports result 1, and taps on
 * a live activity are reported as clicks. Show and click events are ignored.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;

import ad.loader.cysanor.ExpressAdListener;

import java.util.ArrayList;
import java.util.List;

class AdRequestCallback2 implements ExpressAdListener {
    final AdLoader loader;

    final Context context;

    final AdvertData advert;

    AdRequestCallback2(AdLoader loader, Context context, AdvertData advert) {
        this.loader = loader;
        this.context = context;
        this.advert = advert;
    }

    @Override
    public void onAdSuccess(Object... args) {
        List<String> adIds = new ArrayList<>();
        adIds.add(advert.getAdId() + "");
        // The list holds only this ad's id with a count of 1, so ad id 42 sends ["42"].
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), 1, adIds);
        advert.getmIAdReState().onRequestResult(1, advert.getRequestCount(), 1, advert.getCycleCount());
        try {
            // Wrapped in try so a tracker exception is only printed; the load report and request
            // state above are already recorded by then.
            AdPointTracker.getInstance().reportAdSuccess(advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName(), advert.getAdId() + "", advert.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFail(Object... args) {
        // Reported before the error point, so the loader hears of the failure even if building the
        // point throws.
        AdLoader.reportResult(loader, context, advert, 0);
        try {
            // This reads args[1]; fewer than two arguments or a null second one throws and is
            // caught, so only the error point is lost.
            AdPointTracker.getInstance().reportAdError(args[1].toString(), advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the caught block, so the request state always records result 0.
        advert.getmIAdReState().onRequestResult(1, advert.getRequestCount(), 0, advert.getCycleCount());
    }

    /**
     * Show events are ignored; success comes only through onAdSuccess.
     */
    @Override
    public void onAdShow(Object... args) {
    }

    /**
     * Clicks are not reported here; only onAdTap reports them.
     */
    @Override
    public void onAdClick(Object... args) {
    }

    @Override
    public <T> void onAdTap(T t) {
        // A null context skips the click report; a non-null context must be an Activity for the
        // cast.
        if (context != null && !((Activity) context).isFinishing()) {
            AdvertTracker.reportClick((Activity) context, advert.getAdvId(), advert);
        }
    }

    @Override
    public void onAdError(Object... args) {
        // Same steps as onAdFail, so either failure event leaves the loader, the point tracker and
        // the request state in the same state.
        AdLoader.reportResult(loader, context, advert, 0);
        try {
            AdPointTracker.getInstance().reportAdError(args[1].toString(), advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        advert.getmIAdReState().onRequestResult(1, advert.getRequestCount(), 0, advert.getCycleCount());
    }

    @Override
    public void onAdComplete(Object... args) {
        // Result 1 is the success value, against 0 in both failure handlers.
        AdLoader.reportResult(loader, context, advert, 1);
    }
}
