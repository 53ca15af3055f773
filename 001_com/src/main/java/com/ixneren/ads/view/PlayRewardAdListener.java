/*
 * Relays one AdvertData's video SDK callbacks to the RewardVideoView's videoListener. Unlike the
 * other video listeners here, it maps skip, close and error all to onADClose and counts a click as
 * a completed video. It sends no exposure or close reports, and a load only dismisses the dialog
 * and records success, without calling onAdLoaded.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import app.ad.toutiao.ToutiaoVideoListener;

class PlayRewardAdListener implements ToutiaoVideoListener {
    final RewardVideoView view;
    final AdvertData advertData;

    PlayRewardAdListener(RewardVideoView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        view.addErrorAction(advertData, 1);
    }

    @Override
    public void onSkippedVideo() {
        view.videoListener.onADClose();
    }

    @Override
    public void onAdClose() {
        view.videoListener.onADClose();
    }

    @Override
    public void onAdError(Object... objects) {
        // An error is relayed as a close and requests no new ad; the dialog is dismissed
        // afterwards.
        view.videoListener.onADClose();
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
    }

    @Override
    public void onVideoComplete() {
        view.videoListener.onVideoComplete();
    }

    @Override
    public <T> void onAdShow(T content) {

    }

    @Override
    public void onAdClick(Object... objects) {
        // Completion is relayed before the click report, whose exceptions are caught, so every
        // click yields onVideoComplete.
        view.videoListener.onVideoComplete();
        try {
            AdPointTracker.getInstance().reportClick(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName(), advertData.getAdId() + "", advertData.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The report runs even when the click report above failed.
        advertData.getmIAdReState().report(1,
                advertData.getRequestCount(), 1,
                advertData.getIsBid());
    }
}
