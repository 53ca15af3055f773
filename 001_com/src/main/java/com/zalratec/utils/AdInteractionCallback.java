/*
 * Turns one advert's lifecycle events from an external ad SDK into reporting and flow steps on the
 * owning InsertAdHelper. Each instance binds one helper, one AdvertData and an optional action
 * callback. Failure events report a failed exposure, log a failure to the bid pool keyed by the
 * advert's real id and tell the helper the request failed. A successful load names the advert and
 * hands it back to the helper. Clicks either open a landing page or report the click and notify
 * the callback.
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
import app.ad.pool.AdBidManager;
import ad.loader.cysanor.ExpressAdListener;

/**
 * 外部广告事件回调
 */
class AdInteractionCallback implements ExpressAdListener {

    private final InsertAdHelper finalAdHelper;
    private AdvertData advertData;
    private AdActionCallback callback;

    AdInteractionCallback(InsertAdHelper adHelper, AdvertData advertData, AdActionCallback callback) {
        finalAdHelper = adHelper;
        this.advertData = advertData;
        this.callback = callback;
    }

    /**
     * 广告返回失败，原因未知
     */
    @Override
    public void onAdError(Object... objects) {
        // Failure path: the exposure is reported as failed (true flag, status 0, errortype:2) with
        // an unknown SDK reason, and then the bid pool and the helper are told.
        finalAdHelper.reportObjectViewExposure(null, null, true, advertData, 0, "errortype:2", "sdkre:0");
        AdBidManager.getPool(advertData.getAdvRealId()).recordFailure(1, advertData.getSdkId() + "广告返回失败，原因：未知。");
        finalAdHelper.onAdRequestFailed(advertData.getAdId(), advertData);
    }

    /**
     * 广告返回成功
     */
    @Override
    public void onAdLoaded(Object... objects) {
        // objects[0] is the SDK's real ad name and objects[1] is a boolean that says whether
        // SDK-return tracking applies. The tracking call is wrapped so a reporting exception never
        // blocks handing the advert to the helper.
        advertData.setAdRealName(objects[0].toString());
        boolean isSdkReleate = (boolean) objects[1];
        try {
            if (isSdkReleate) {
                AdPointTracker.getInstance().reportSdkReturn(finalAdHelper.adSlot,
                        advertData.getPostId(),
                        finalAdHelper.userId,
                        advertData.getSdkId(),
                        objects[0].toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalAdHelper.onAdReturned(advertData);
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdShow(Object... objects) {
        try {
            AdPointTracker.getInstance().trackAdShow(objects[0].toString(),
                    finalAdHelper.adSlot,
                    advertData.getPostId(),
                    advertData.getAdName(),
                    advertData.getSdkId(),
                    advertData.getAdName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告请求失败，objects[0] 为失败原因
     */
    @Override
    public void onAdClick(Object... objects) {
        String errorCode = "";
        // The reason stays an empty string when no argument is passed, which gives "sdkre:".
        if (objects != null && objects.length > 0) {
            try {
                errorCode = objects[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports the request as failed (false flag, errortype:1) with the SDK reason, then
        // notifies the helper and records the failure in the bid pool.
        finalAdHelper.reportObjectViewExposure(null, null, false, advertData, 0, "errortype:1", "sdkre:" + errorCode);
        finalAdHelper.onAdRequestFailed(advertData.getAdId(), advertData);
        AdBidManager.getPool(advertData.getAdvRealId()).recordFailure(1, advertData.getSdkId() + "广告返回失败，原因：" + errorCode + "。");
    }

    @Override
    public void onAdFail(Object... objects) {
        IntentNavigator.handleAdClick(finalAdHelper.activity, finalAdHelper.adSlot, advertData);
    }

    /**
     * 广告点击
     *
     * @param object 落地页地址或点击标记
     */
    @Override
    public <T> void onAdClicked(T object) {
        // A non-empty string without "TAG" is treated as a landing-page URL and opened in
        // StartNewWebActivity; anything else counts as a tracked click.
        if ((object instanceof String) && !TextUtils.isEmpty(object.toString()) && !object.toString().contains("TAG")) {
            Intent in = new Intent(finalAdHelper.activity, StartNewWebActivity.class);
            in.putExtra("url", object.toString());
            finalAdHelper.activity.startActivity(in);
        } else {
            if (finalAdHelper.clickView != null) {
                finalAdHelper.clickView.setVisibility(View.GONE);
            }

            if (object != null && (object instanceof String)) {
                // The click type is the second underscore-separated part; for example, "TAG_2"
                // sets "2".
                advertData.setClickType(object.toString().split("_")[1]);
            }

            AdvertTracker.reportClick(finalAdHelper.activity, finalAdHelper.adSlot, advertData);
            if (callback != null) {
                callback.onAdClicked();
            }
        }
    }

    /**
     * 外部广告展示
     */
    @Override
    public void onAdExposed(Object... objects) {
        // Exposure is forwarded only when at most two arguments arrive, the second being the view
        // that was shown.
        if (objects.length <= 2) {
            finalAdHelper.reportObjectViewExposure(objects[0], (View) objects[1], true, advertData, 1);
        }
    }
}
