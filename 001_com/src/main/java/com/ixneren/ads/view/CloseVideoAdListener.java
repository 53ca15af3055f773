/*
 * Relays one AdvertData's reward-video callbacks to the owning RewardVideoView. Most callbacks
 * dismiss the view's loading dialog, send a tracking report and then call view.videoListener.
 * Completion comes from onRewardReady, while onVideoComplete does nothing. An error records an
 * error action and asks the view for a replacement ad instead of telling videoListener.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.util.EventTracker;
import app.ad.songshu.SongshuRewardListener;

class CloseVideoAdListener implements SongshuRewardListener {
    final RewardVideoView view;
    final AdvertData advertData;

    CloseVideoAdListener(RewardVideoView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onRewardReady() {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }

        // Completion is reported here, so a reward-ready signal counts as a finished video.
        AdvertTracker.reportComplete(null, advertData.getAdvId(),
                advertData);
        view.videoListener.onVideoComplete();
    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // The same addErrorAction records successful loads with 1, and failures in onAdError with
        // 0 plus details.
        view.addErrorAction(advertData, 1);
        view.videoListener.onAdLoaded(objects);
    }

    @Override
    public void onClose() {
        EventTracker.getInstance().trackEvent("video_ad_close", view.eventSource);
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // A failing close report is printed and swallowed, so onADClose still reaches the
        // listener.
        try {
            AdPointTracker.getInstance().reportClose(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.videoListener.onADClose();
    }

    @Override
    public <T> void onAdShow(T content) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        AdvertTracker.reportExposure(null, advertData.getAdvId(),
                advertData);
        // The shown content is not forwarded; the listener always receives an empty string.
        view.videoListener.onAdShow("");
    }

    @Override
    public void onAdClick(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // A failing click report is caught, so the click is still relayed.
        try {
            AdPointTracker.getInstance().reportClick(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName(), advertData.getAdId() + "", advertData.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.videoListener.onAdClick(objects);
    }

    @Override
    public void onAdError(Object... objects) {
        // objects[0] is read without a length check, so the SDK must pass at least one argument.
        view.addErrorAction(advertData, 0, "errortype:4", "sdkre:" + objects[0]);
        // The failed AdvertData goes to requestNewAd with 0; videoListener hears nothing of the
        // error from this listener.
        view.requestNewAd(advertData, 0);
    }
}
