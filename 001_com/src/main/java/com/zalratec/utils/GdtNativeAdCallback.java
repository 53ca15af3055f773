/*
 * Maps the events of one native advert, delivered through GdtAdCallback, onto NativeAdController.
 * Clicks are reported and forwarded to the optional AdActionCallback, success hands the advert to
 * onAdReturned, and show binds a bitmap and reports the exposure with status 1 or 0. onFail and
 * onCallbackClick both report a failed exposure with an error tag, record the reason in the pool
 * keyed by getAdvRealId, and then dismiss the advert. onCallbackFail runs the ad click navigation.
 * Arguments arrive as an untyped array, so each handler casts positions to the types it expects.
 */
package com.zalratec.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.common.libraries.log.DebugLog;

import ad.loader.gdt.GdtAdCallback;
import app.ad.pool.AdBidManager;

class GdtNativeAdCallback implements GdtAdCallback {
    final NativeAdController owner;
    final AdvertData advert;
    final AdActionCallback callback;

    GdtNativeAdCallback(NativeAdController controller, AdvertData data, AdActionCallback callback) {
        owner = controller;
        advert = data;
        this.callback = callback;
    }

    @Override
    public <T> void onClick(T t) {
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        // callback is optional; when it is null only the notification is skipped, and the click is
        // still reported.
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onFail(Object... paramsArray) {
        // A null or empty array falls back to sdkre:0. Otherwise paramsArray[0] is unboxed as an
        // Integer code and paramsArray[1] supplies the message.
        if (paramsArray != null && paramsArray.length > 0) {
            // For example, code 102 produces the tags "errortype:1" and "sdkre:102".
            owner.reportObjectLayoutExposure(null, null, false, advert, 0, new String[]{"errortype:1", "sdkre:" + (int) paramsArray[0]});
            DebugLog.debug(NativeAdController.getTag(), String.format("showGDT, error code: %d, error msg: %s", new Object[]{(int) paramsArray[0], paramsArray[1].toString()}));
            AdBidManager.getPool(advert.getAdvRealId()).recordFailure(1, advert.getSdkId() + "广告返回失败，原因：" + paramsArray[1] + "。");
        } else {
            owner.reportObjectLayoutExposure(null, null, false, advert, 0, new String[]{"errortype:1", "sdkre:0"});
        }
        // Dismiss runs in both branches, after the failure has been reported.
        owner.dismiss(advert.getAdId(), advert);
    }

    @Override
    public void onSuccess(Object... paramsArray) {
        owner.onAdReturned(advert);
    }

    @Override
    public void onShow(Object... paramsArray) {
        // Expected positions are: [0] converted to text, [1] a View, [2] a Bitmap, and [3] and [4]
        // passed through to the exposure report, with [4] cast to RelativeLayout. The status is 1
        // when bindBitmapWithSize returns true, otherwise 0.
        if (owner.bindBitmapWithSize(paramsArray[0].toString(), (View) paramsArray[1], (Bitmap) paramsArray[2])) {
            owner.reportObjectLayoutExposure(paramsArray[3], (RelativeLayout) paramsArray[4], true, advert, 1, new String[0]);
        } else {
            owner.reportObjectLayoutExposure(paramsArray[3], (RelativeLayout) paramsArray[4], true, advert, 0, new String[]{"errortype:1", "sdkre:0"});
        }
    }

    @Override
    public void onCallbackShow(Object... paramsArray) {
        try {
            // The try also covers reading paramsArray[0], so a missing argument or a tracker
            // exception is printed instead of propagating.
            AdPointTracker.getInstance().reportShow(String.valueOf(paramsArray[0]), owner.adSlot, advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallbackClick(Object... paramsArray) {
        if (paramsArray != null && paramsArray.length > 0) {
            // Code 5004 is tagged errortype:3 and any other code errortype:1; for example, 5004
            // yields "errortype:3" and "sdkre:5004".
            if (5004 == (int) paramsArray[0]) {
                owner.reportObjectLayoutExposure(null, null, false, advert, 0, new String[]{"errortype:3", "sdkre:" + (int) paramsArray[0]});
            } else {
                owner.reportObjectLayoutExposure(null, null, false, advert, 0, new String[]{"errortype:1", "sdkre:" + (int) paramsArray[0]});
            }
            AdBidManager.getPool(advert.getAdvRealId()).recordFailure(1, advert.getSdkId() + "广告返回失败，原因：" + (String) paramsArray[1] + "。");
        } else {
            owner.reportObjectLayoutExposure(null, null, false, advert, 0, new String[]{"errortype:1", "sdkre:0"});
        }
        owner.dismiss(advert.getAdId(), advert);
    }

    @Override
    public void onCallbackFail(Object... paramsArray) {
        // This hook performs the advert's click navigation with the controller's activity and
        // adSlot.
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
    }
}
