/*
 * Relays one AdvertData's video SDK callbacks to the owning RewardVideoView's videoListener, with
 * tracking on show, click and close. onVideoComplete and onReady are empty, so completion is
 * signalled only from onClose, straight after onADClose. Errors record an error action and turn
 * into a request for another ad.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.util.EventTracker;
import ads.lenovo.LenovoVideoListener;

class DefaultVideoAdListener implements LenovoVideoListener {
    final RewardVideoView view;
    final AdvertData advertData;

    DefaultVideoAdListener(RewardVideoView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onAdError(Object... objects) {
        // objects[0] must exist, or this throws before requestNewAd runs.
        view.addErrorAction(advertData, 0, "errortype:4", "sdkre:" + objects[0]);
        view.requestNewAd(advertData, 0);
    }

    @Override
    public void onAdClick(Object... objects) {

        // A failing click report is printed and ignored, so the click is still relayed.
        try {
            AdPointTracker.getInstance().reportClick(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName(), advertData.getAdId() + "", advertData.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.videoListener.onAdClick(objects);
        // After the relay, the report object receives the request count and bid flag stored on
        // this AdvertData.
        advertData.getmIAdReState().report(1,
                advertData.getRequestCount(), 1,
                advertData.getIsBid());
    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // A load is recorded as success with 1, matching the 0 recorded in onAdError.
        view.addErrorAction(advertData, 1);
        view.videoListener.onAdLoaded(objects);
    }

    @Override
    public void onClose() {
        EventTracker.getInstance().trackEvent("video_ad_close", view.eventSource);
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        try {
            AdPointTracker.getInstance().reportClose(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every close yields onADClose then onVideoComplete, whether or not the video played to
        // the end.
        view.videoListener.onADClose();
        view.videoListener.onVideoComplete();
    }

    @Override
    public <T> void onAdShow(T content) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }

        // 展示，回调，成功展示
        AdvertTracker.reportExposure(null, advertData.getAdvId(),
                advertData);
        // The listener always gets an empty string, never the shown content.
        view.videoListener.onAdShow("");
    }
}
