/*
 * Listener for the video-style express ad that ExpressAdLoader dispatches. It reports through the
 * loader's shared fields: posId, sdkId, adName and activity. sdkId and adName hold the values from
 * the latest loadAd call, so a late callback reports with whatever the loader last set. Success
 * reports prior failures, and show sends an exposure and notifies the caller's callback. Close,
 * skip and completion are only logged.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.common.util.LogUtil;
import app.ad.toutiao.ToutiaoVideoListener;

class ExpressAdCallback implements ToutiaoVideoListener {
    final ExpressAdLoader loader;
    final AdvertData advertData;
    final AdActionCallback callback;

    ExpressAdCallback(ExpressAdLoader loader, AdvertData advertData, AdActionCallback callback) {
        this.loader = loader;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onError(Object... params) {
        try {
            // params[1] must be a String reason. The tracker call is guarded, but the cast on the
            // log call below is not, so a non-String there would throw from this callback.
            AdPointTracker.getInstance().reportRequestError((String) params[1], loader.posId, advertData.getPostId(),
                    advertData.getAdName(), loader.sdkId, loader.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 1, (String) params[1]);
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"error"});
    }

    @Override
    public void onSuccess(Object... params) {
        // Success only reports the loader's failure count and failed ids; the exposure is sent
        // later, from onShow.
        loader.reportShow(advertData);
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"onSuccess"});
    }

    @Override
    public void onShow(Object... params) {
        // The exposure type is 1, which reportEvent forwards; it drops type 0.
        loader.reportEvent(loader.posId, advertData, 1, new String[]{""});
        if (callback != null) {
            // The caller's callback is told only after the exposure has been queued, and a null
            // callback is skipped.
            callback.onAdShow(advertData);
        }
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"onShow"});
    }

    @Override
    public void onAdClose() {
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"onAdClose"});
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"onSkippedVideo"});
    }

    @Override
    public void onVideoComplete() {
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"onVideoComplete"});
    }

    @Override
    public <T> void onAdClicked(T data) {
        // The click is reported before the caller is told, and a null callback is skipped.
        AdvertTracker.reportClick(loader.activity, loader.posId, advertData);
        if (callback != null) {
            callback.onAdClicked();
        }
        LogUtil.debug(ExpressAdLoader.getTag(), new Object[]{"onAdClicked"});
    }
}
