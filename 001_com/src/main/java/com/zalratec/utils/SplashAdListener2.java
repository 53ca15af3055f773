package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;

import app.ad.toutiao.ToutiaoListener;

/**
 * Toutiao feed events of an H5 "free buy" slot (SplashAdSlot, TT 519), passed to the slot's
 * AdListener. A failure carries [0] int code, [1] error type, [2] SDK reply and [3] whether the
 * load is over; only a finished load tells the page and takes the ad away.
 */
class SplashAdListener2 implements ToutiaoListener {
    final SplashAdSlot slot;
    final AdvertData adData;

    SplashAdListener2(SplashAdSlot slot, AdvertData adData) {
        this.slot = slot;
        this.adData = adData;
    }

    @Override
    public void onAdError(Object... objects) {
        int code = 0;
        String errorType = "errortype:1";
        String sdkReply = "sdkre:0";
        boolean finished = true;
        try {
            code = (Integer) objects[0];
            errorType = String.valueOf(objects[1]);
            sdkReply = String.valueOf(objects[2]);
            finished = (Boolean) objects[3];
        } catch (Exception e) {
            e.printStackTrace();
        }
        slot.reportAdEvent(adData, 0, errorType, sdkReply);
        AdvertTracker.logSdkResponse(adData.getAdvId(), adData.getSdkId(), 1, sdkReply);
        if (finished) {
            if (slot.listener != null) {
                slot.listener.onAdShowError(code, sdkReply);
            }
            slot.closeAdOnUiThread();
        }
    }

    /** The dispatcher found no Toutiao adapter. */
    @Override
    public void onFail(int code, String message) {
        slot.reportAdEvent(adData, 0, "errortype:1", "sdkre:" + code);
        if (slot.listener != null) {
            slot.listener.onAdShowError(code, message);
        }
        slot.closeAdOnUiThread();
    }

    /** The ad was exposed. */
    @Override
    public void onShow(Object... objects) {
        onShow();
    }

    @Override
    public void onShow() {
        slot.reportAdEvent(adData, 1);
        if (slot.listener != null) {
            slot.listener.onAdShow(adData.getSdkId());
        }
    }

    @Override
    public <T> void onAdClick(T t) {
        if (slot.activity != null && !slot.activity.isFinishing()) {
            AdvertTracker.reportClick(slot.activity, adData.getAdvId(), adData);
        }
    }

    @Override
    public void onClose() {
        slot.closeAdOnUiThread();
        if (slot.listener != null) {
            slot.listener.onAdClose();
        }
    }
}
