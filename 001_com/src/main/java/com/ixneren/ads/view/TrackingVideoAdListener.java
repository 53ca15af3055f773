/*
 * Relays one AdvertData's close-listener callbacks to the owning RewardVideoView, with the same
 * handling as SimpleVideoAdListener. Show and load dismiss the loading dialog and are relayed,
 * show with an exposure report. A click goes to AdPointTracker and the ad's report object. A close
 * is tracked, then relayed as onADClose followed by onVideoComplete. An error asks the view for
 * another ad.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.util.EventTracker;
import ads.kw.KwCloseListener;

class TrackingVideoAdListener implements KwCloseListener {
    final RewardVideoView view;
    final AdvertData advertData;

    TrackingVideoAdListener(RewardVideoView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void onAdError(Object... objects) {
        // objects[0] must be present; the error detail is logged before requestNewAd with 0.
        view.addErrorAction(advertData, 0, "errortype:4", "sdkre:" + objects[0]);
        view.requestNewAd(advertData, 0);
    }

    @Override
    public void onAdClick(Object... objects) {
        // Click-report exceptions are swallowed, so the click is still relayed and reported below.
        try {
            AdPointTracker.getInstance().reportClick(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName(), advertData.getAdId() + "", advertData.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.videoListener.onAdClick(objects);
        // Uses the request count and bid flag stored on this AdvertData.
        advertData.getmIAdReState().report(1,
                advertData.getRequestCount(), 1,
                advertData.getIsBid());
    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // Records the successful load with 1 before relaying it.
        view.addErrorAction(advertData, 1);
        view.videoListener.onAdLoaded(objects);
    }

    @Override
    public void onClose() {
        // The close event is tagged with the view's eventSource.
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
        // Completion always follows a close here, so a skipped video also counts as complete.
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
        // An empty string is passed instead of the shown content.
        view.videoListener.onAdShow("");
    }
}
