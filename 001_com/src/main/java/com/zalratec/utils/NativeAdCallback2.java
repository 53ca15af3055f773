/*
 * Express-ad listener that reports one AdvertData's SDK outcomes to an InsertAdHelper host and to
 * the AdBidManager pool for the advert's real id. Failure paths report an exposure with status 0,
 * record a failure in the pool and tell the host that the request failed. A load stores the real
 * ad name, may track the return, and passes the advert to host.onAdReturned. onClicked either
 * opens a web page for a URL-like string, or records the click type, reports the click and calls
 * the optional AdActionCallback.
 */
package com.zalratec.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import ad.loader.cysanor.ExpressAdListener;
import app.ad.pool.AdBidManager;

class NativeAdCallback2 implements ExpressAdListener {
    final InsertAdHelper host;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdCallback2(InsertAdHelper host, AdvertData advert, AdActionCallback callback) {
        this.host = host;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object... objects) {
        // No SDK object or view exists at this point, so nulls are passed with the true flag,
        // errortype:2 and sdkre:0.
        host.reportObjectViewExposure(null, null, true, advert, 0, "errortype:2", "sdkre:0");
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(1, advert.getSdkId() + "广告返回失败，原因：未知。");
        host.onAdRequestFailed(advert.getAdId(), advert);
    }

    @Override
    public void onAdShow(Object... objects) {
        try {
            AdPointTracker.getInstance().trackEvent(objects[0].toString(), host.adSlot, advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClick(Object... objects) {
        // The message is "" when no argument arrives; otherwise it is the first argument's text,
        // used both as the sdkre value and inside the pool's failure message.
        String errorMessage = "";
        if (objects != null && objects.length > 0) {
            try {
                errorMessage = objects[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        host.reportObjectViewExposure(null, null, false, advert, 0, "errortype:1", "sdkre:" + errorMessage);
        host.onAdRequestFailed(advert.getAdId(), advert);
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(1, advert.getSdkId() + "广告返回失败，原因：" + errorMessage + "。");
    }

    @Override
    public void onAdFail(Object... objects) {
        // Passes the advert with the host's activity and slot to IntentNavigator.handleAdClick.
        IntentNavigator.handleAdClick(host.activity, host.adSlot, advert);
    }

    @Override
    public <T> void onClicked(T value) {
        // A non-empty String without "TAG" is taken as a URL and opened in StartNewWebActivity
        // under the "url" extra; that branch reports nothing and does not call the callback.
        if(value instanceof String && !TextUtils.isEmpty(value.toString()) && !value.toString().contains("TAG")){
            Intent intent = new Intent(host.activity, StartNewWebActivity.class);
            intent.putExtra("url", value.toString());
            host.activity.startActivity(intent);
        }else{
            if(host.clickView != null){
                host.clickView.setVisibility(View.GONE);
            }
            if(value != null && value instanceof String && !TextUtils.isEmpty(value.toString())){
                // The string must contain "_"; element 1 of the split becomes the click type, so
                // "TAG_2" sets "2".
                advert.setClickType(value.toString().split("_")[1]);
            }
            AdvertTracker.reportClick(host.activity, host.adSlot, advert);
            if (callback != null) {
                callback.onAdClicked();
            }
        }

    }

    @Override
    public void onLoaded(Object... objects) {
        // objects[0] holds the real ad name and objects[1] must be a Boolean that decides whether
        // the return is tracked; onAdReturned runs in both cases.
        advert.setAdRealName(objects[0].toString());
        if ((Boolean) objects[1]) {
            try {
                AdPointTracker.getInstance().trackReturn(host.adSlot, advert.getPostId(), host.userId, advert.getSdkId(), objects[0].toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        host.onAdReturned(advert);
    }

    @Override
    public void onExposed(Object... objects) {
        // Only calls with at most two arguments are reported; objects[0] is passed as the ad
        // object and objects[1] must be a View.
        if (objects.length <= 2) {
            host.reportObjectViewExposure(objects[0], (View) objects[1], true, advert, 1);
        }
    }
}
