/*
 * Adapts one draw-style SDK ad request for an InsertAdHelper slot into the helper's static
 * reporting and fallback calls. Each callback reads the shared slot (its activity, adSlot and
 * clickView) and the AdvertData it was built with. Failures are reported as object-view exposures,
 * recorded in the AdBidManager pool for the advert's real id, and passed to onAdRequestFailed.
 * Loads go to onAdReturned. Clicks either open a web page or are tracked and forwarded to the
 * optional AdClickCallback.
 */
package com.zalratec.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.StartNewWebActivity;

import app.ad.pool.AdBidManager;
import ad.loader.cysanor.DrawAdListener;

class AdActionCallback implements DrawAdListener {

    final InsertAdHelper slot;
    final AdvertData advert;
    final AdClickCallback listener;

    AdActionCallback(InsertAdHelper slot, AdvertData advert, AdClickCallback listener) {
        this.slot = slot;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object... objList) {
        InsertAdHelper.reportObjectViewExposure(slot, null,
                null, true, advert, 0, "errortype:2",
                "sdkre:0");
        // Pool type 2 is also passed by AdDisplayCallback, AdFeedCallback and AdSplashCallback,
        // while AdActionListener passes 1.
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2,  advert.getSdkId()+ "广告返回失败，原因：未知。");
        InsertAdHelper.onAdRequestFailed(slot, advert.getAdId(), advert);
    }

    @Override
    public void onLoaded(Object... objList) {
        InsertAdHelper.onAdReturned(slot, advert);
    }

    @Override
    public void onExposed(Object... objList) {
        // Expects the ad object in objList[0] and its View in objList[1]. Calls with more than two
        // arguments are ignored.
        if (objList.length <= 2) {
            InsertAdHelper.reportObjectViewExposure(slot, objList[0],
                    (View) objList[1], true, advert, 1);
        }
    }

    @Override
    public void onDrawShow(Object... objList) {
        try {
            // objList[0]'s string form is the first argument to report. An empty array or a null
            // first element throws, and that exception is caught and printed so the show callback
            // does not propagate it.
            AdPointTracker.getInstance().report(objList[0].toString(), slot.adSlot, advert.getPostId(),
                    advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawClick(Object... objList) {
        // Defaults to empty, so with no arguments the report carries just "sdkre:". A first
        // argument of "timeout" gives "sdkre:timeout" and a pool message ending in "timeout。".
        String error = "";
        if (objList != null && objList.length > 0) {
            try {
                error = objList[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This failure is reported with exposure flag false, value 0 and error type 1, then the
        // slot moves to its failure path before the pool record is written.
        InsertAdHelper.reportObjectViewExposure(slot, null, null,
                false, advert, 0, "errortype:1", "sdkre:" + error);
        InsertAdHelper.onAdRequestFailed(slot, advert.getAdId(), advert);
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2, advert.getSdkId() + "广告返回失败，原因："
                + error + "。");
    }

    @Override
    public void onDrawFail(Object... objList) {
        // Hands the advert to IntentNavigator.handleAdClick with the slot's activity and ad
        // position.
        IntentNavigator.handleAdClick(slot.activity, slot.adSlot, advert);
    }

    @Override
    public <T> void onClicked(T t) {
        // A non-empty String without "TAG" is treated as a URL for StartNewWebActivity. This
        // branch skips the click report and the listener.
        if (t instanceof String && !TextUtils.isEmpty(t.toString()) && !t.toString().contains("TAG")) {
            Intent intent = new Intent(slot.activity, StartNewWebActivity.class);
            intent.putExtra("url", t.toString());
            slot.activity.startActivity(intent);
        } else {
            // Hides the slot's click view, when one is set, before tracking the click.
            if (slot.clickView != null) {
                slot.clickView.setVisibility(View.GONE);
            }

            // The text after the first underscore becomes the click type, so "TAG_3" gives "3".
            // The split needs at least one underscore in the String.
            if (t != null && t instanceof String) {
                advert.setClickType(((String)t).split("_")[1]);
            }
            // Non-String or null arguments still reach the click report and the optional listener.
            AdvertTracker.reportClick(slot.activity, slot.adSlot, advert);
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }
}
