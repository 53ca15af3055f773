/*
 * Relays one AdvertData's video events to the owning RewardVideoView. Load and show dismiss the
 * loading dialog and are relayed, show with an exposure report. Clicks are reported to
 * AdPointTracker and to the ad's report object. A close relays onADClose then onVideoComplete. An
 * error records an error action and asks the view for another ad rather than telling
 * videoListener.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.util.EventTracker;
import app.ad.core.provider.video.VideoEventListener;

class SimpleVideoAdListener implements VideoEventListener {
    final RewardVideoView view;
    final AdvertData advertData;

    SimpleVideoAdListener(RewardVideoView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void onAdError(Object... objects) {
        // objects[0] is read unchecked, so the SDK must pass at least one argument.
        view.addErrorAction(advertData, 0, "errortype:4", "sdkre:" + objects[0]);
        view.requestNewAd(advertData, 0);
    }

    @Override
    public void onAdClick(Object... objects) {
        // A failing click report is printed and ignored; the relay and report below still run.
        try {
            AdPointTracker.getInstance().reportClick(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName(), advertData.getAdId() + "", advertData.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.videoListener.onAdClick(objects);
        // The report carries this AdvertData's request count and bid flag.
        advertData.getmIAdReState().report(1,
                advertData.getRequestCount(), 1,
                advertData.getIsBid());
    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // A load is recorded with 1, the success counterpart of the 0 used in onAdError.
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
        // Close is relayed before completion, so every close also counts as a completed video.
        view.videoListener.onADClose();
        view.videoListener.onVideoComplete();
    }

    @Override
    public <T> void onAdShow(T content) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        AdvertTracker.reportExposure(null, advertData.getAdvId(),
                advertData);
        // The shown content is dropped; the listener gets an empty string.
        view.videoListener.onAdShow("");
    }
}
