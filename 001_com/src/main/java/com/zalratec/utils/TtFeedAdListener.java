package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;

import app.ad.toutiao.ToutiaoListener;

/**
 * Forwards the Toutiao feed splash events (slot 528) to the SpreadAdView host. A failure carries
 * [0] int code, [1] error type, [2] SDK reply and [3] whether the load is over; only a finished
 * load asks the host to retry or give up.
 */
class TtFeedAdListener implements ToutiaoListener {
    final SpreadAdView host;
    final AdvertData advert;

    TtFeedAdListener(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    /** The load failed (no ad, SDK error). */
    @Override
    public void onAdError(Object... objects) {
        onAdFailed(objects);
    }

    /** Rendering or loading failed; the fourth value says whether the load is over. */
    @Override
    public void onAdFailed(Object... objects) {
        String errorType = "errortype:1";
        String sdkReply = "sdkre:0";
        boolean finished = true;
        try {
            errorType = String.valueOf(objects[1]);
            sdkReply = String.valueOf(objects[2]);
            finished = (Boolean) objects[3];
        } catch (Exception e) {
            e.printStackTrace();
        }
        host.onAdClicked(advert, 0, errorType, sdkReply);
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 1, sdkReply);
        if (finished) {
            host.recordExposure(-1, errorType);
        }
    }

    /** [0] the ad, [1] its title (the real ad name), [2] whether it is a video. */
    @Override
    public void onAdLoaded(Object... objects) {
        try {
            advert.setAdRealName(objects[1].toString());
        } catch (Exception e) {
            // the real ad name is optional
        }
        try {
            AdPointTracker.getInstance().reportAdReturn(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdRealName(), "" + advert.getAdId(), "" + advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The feed ad is drawn into the splash container. */
    @Override
    public void onRenderSuccess(Object... objects) {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
            host.onAdClicked(advert, 1);
            host.notifyListener(host.showSeconds);
            host.showLabel("WADJ");
        }
    }

    @Override
    public <T> void onAdClick(T t) {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportClick(host.activity, host.positionId, advert);
        }
    }

    /** The dispatcher found no Toutiao adapter. */
    @Override
    public void onFail(int code, String message) {
        host.onAdClicked(advert, 0, "errortype:1", "sdkre:" + code);
        host.recordExposure(code, message);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
        if (host.activity != null && !host.activity.isFinishing() && host.listener != null) {
            host.listener.onAdDismissed();
        }
    }
}
