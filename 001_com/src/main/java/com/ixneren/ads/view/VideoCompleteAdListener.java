/*
 * Relays one AdvertData's video SDK callbacks to the owning RewardVideoView, with tracking on
 * show, click, close and completion. onReady and onVideoComplete both report completion and relay
 * onVideoComplete, while onClose relays only onADClose. An SDK that fires both completion signals
 * therefore causes two completion reports. Errors record an error action and ask the view for
 * another ad.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.util.EventTracker;
import ads.lenovo.LenovoVideoListener;

class VideoCompleteAdListener implements LenovoVideoListener {
    final RewardVideoView view;
    final AdvertData advertData;

    VideoCompleteAdListener(RewardVideoView view, AdvertData advertData) {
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
    public void onReady() {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }

        // onReady is treated as a finished video: completion is reported and relayed.
        AdvertTracker.reportComplete(null, advertData.getAdvId(),
                advertData);
        view.videoListener.onVideoComplete();

    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // A load is recorded as success with 1, against 0 in onAdError.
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

        // Close does not signal completion; that comes only from onReady or onVideoComplete.
        view.videoListener.onADClose();
    }

    @Override
    public void onVideoComplete() {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }

        // Same report and relay as onReady, so either signal alone marks the video complete.
        AdvertTracker.reportComplete(null, advertData.getAdvId(),
                advertData);
        view.videoListener.onVideoComplete();
    }

    @Override
    public <T> void onAdShow(T content) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        AdvertTracker.reportExposure(null, advertData.getAdvId(),
                advertData);
        // The listener receives an empty string, not the shown content.
        view.videoListener.onAdShow("");
    }

    @Override
    public void onAdClick(Object... objects) {
        // A failing click report is caught, so the relay and report below still run.
        try {
            AdPointTracker.getInstance().reportClick(advertData.getAdvId(), advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(),
                    advertData.getAdRealName(), advertData.getAdId() + "", advertData.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.videoListener.onAdClick(objects);
        // The report uses the request count and bid flag stored on this AdvertData.
        advertData.getmIAdReState().report(1,
                advertData.getRequestCount(), 1,
                advertData.getIsBid());
    }
}
