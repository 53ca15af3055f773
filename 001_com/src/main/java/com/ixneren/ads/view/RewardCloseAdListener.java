package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.util.EventTracker;

import ad.loader.cysanor.VideoAdListener;
import ad.loader.gdt.GdtCloseListener;

/**
 * RewardVideoView's listener for the GDT and Baidu reward videos, whose adapters report close and
 * completion as onADClose and onVideoComplete. Completion comes only from onVideoComplete, which
 * the adapters send when the SDK grants the reward; a close alone grants nothing.
 */
class RewardCloseAdListener implements GdtCloseListener, VideoAdListener {
    final RewardVideoView view;
    final AdvertData advertData;

    RewardCloseAdListener(RewardVideoView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void onAdError(Object... objects) {
        // The error record is written before a replacement is asked for.
        view.addErrorAction(advertData, 0, "errortype:4", "sdkre:" + (objects.length > 0 ? objects[0] : ""));
        view.requestNewAd(advertData, 0);
    }

    @Override
    public void onAdLoaded(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        view.addErrorAction(advertData, 1);
        view.videoListener.onAdLoaded(objects);
    }

    @Override
    public void onAdShow(Object... objects) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        AdvertTracker.reportExposure(null, advertData.getAdvId(), advertData);
        view.videoListener.onAdShow("");
    }

    @Override
    public void onAdClick(Object... objects) {
        // A failed click report must not stop the forwarding below.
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
    public void onADClose() {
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
        view.videoListener.onADClose();
    }

    @Override
    public void onVideoComplete() {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        AdvertTracker.reportComplete(null, advertData.getAdvId(), advertData);
        view.videoListener.onVideoComplete();
    }
}
