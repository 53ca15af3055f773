/*
 * Handles the events of one native advert for NativeAdController through GdtAdEventListener. A
 * click with a non-empty string payload opens StartNewWebActivity; any other click hides clickView
 * and runs ad click navigation. Success stores the real ad name, reports a load when flagged, and
 * then hands the advert to onAdReturned. onFail and onGdtClick both dismiss the advert, record a
 * reason in the pool keyed by getAdvRealId and report a failed exposure. onGdtExpose reports a
 * click and notifies the optional AdActionCallback.
 */
package com.zalratec.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.StartNewWebActivity;

import ad.loader.gdt.GdtAdEventListener;
import app.ad.pool.AdBidManager;

class NativeAdCallback implements GdtAdEventListener {
    final NativeAdController owner;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdCallback(NativeAdController controller, AdvertData data, AdActionCallback callback) {
        owner = controller;
        advert = data;
        this.callback = callback;
    }

    @Override
    public <T> void onClick(T t) {
        // A non-empty String payload is treated as a URL: it is put under the "url" extra, the
        // activity is started, and the method returns before the navigation below. Any other
        // payload, or an empty string, falls through to that navigation.
        if ((t instanceof String) && !TextUtils.isEmpty(t.toString())) {
            Intent intent = new Intent(owner.activity, StartNewWebActivity.class);
            intent.putExtra("url", t.toString());
            owner.activity.startActivity(intent);
            return;
        }
        // clickView may be null.
        if (owner.clickView != null) {
            owner.clickView.setVisibility(View.GONE);
        }
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
    }

    @Override
    public void onFail(Object... objArr) {
        owner.dismiss(advert.getAdId(), advert);
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2, advert.getSdkId() + "广告返回失败，原因：未知。");
        owner.reportBoolClickExposure(false, advert, 0, new String[]{"errortype:1", "sdkre:0"});
    }

    @Override
    public void onSuccess(Object... objArr) {
        // objArr[1] is stored as the real ad name before onAdReturned, so later reports carry it.
        // objArr[2] must be a Boolean that decides whether a load is reported.
        advert.setAdRealName(objArr[1].toString());
        if (((Boolean) objArr[2]).booleanValue()) {
            // Tracker exceptions are caught so that a reporting failure cannot stop onAdReturned
            // from running.
            try {
                AdPointTracker.getInstance().reportLoaded(owner.adSlot, advert.getPostId(), owner.userId, advert.getSdkId(), advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.onAdReturned(advert);
    }

    @Override
    public void onShow(Object... objArr) {
        // With fewer than three arguments there is nothing to bind, so the exposure is reported
        // with status 1 outright. With three or more, the status depends on bindBitmapWithSize.
        if (objArr.length < 3) {
            owner.reportBoolClickExposure(true, advert, 1, new String[0]);
        } else if (owner.bindBitmapWithSize(objArr[0].toString(), (View) objArr[1], (Bitmap) objArr[2])) {
            owner.reportBoolClickExposure(true, advert, 1, new String[0]);
        } else {
            owner.reportBoolClickExposure(true, advert, 0, new String[]{"errortype:1", "sdkre:0"});
        }
    }

    @Override
    public void onGdtShow(Object... objArr) {
        try {
            AdPointTracker.getInstance().reportShow(objArr[0].toString(), owner.adSlot, advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGdtClick(Object... objArr) {
        // error keeps its initial value when objArr is null or empty or when toString throws.
        // Otherwise it takes the first argument, so 40020 gives "sdkre:40020".
        String error = "";
        if (objArr != null && objArr.length > 0) {
            try {
                error = objArr[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.reportBoolClickExposure(false, advert, 0, new String[]{"errortype:1", "sdkre:" + error});
        // Unlike onFail, the exposure is reported before dismiss here.
        owner.dismiss(advert.getAdId(), advert);
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + error + "。");
    }

    @Override
    public void onGdtError(Object... objArr) {
        // errortype:4 sets this hook apart from onGdtLoad, which reports errortype:1.
        owner.reportBoolClickExposure(false, advert, 0, new String[]{"errortype:4", "sdkre:0"});
    }

    @Override
    public void onGdtLoad(Object... objArr) {
        owner.reportBoolClickExposure(false, advert, 0, new String[]{"errortype:1", "sdkre:0"});
    }

    @Override
    public void onGdtExpose(Object... objArr) {
        // The expose hook counts a click and notifies the optional callback, the same steps
        // GdtNativeAdCallback.onClick takes.
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
