/*
 * Wraps a RewardAdListener around AdLoader: most events are first forwarded to the owner's
 * adListener when one is set, then handled locally. A verified reward sets the shared
 * rewardFlags[0]. onAdClose grants only when that flag is set and clears it first, so one verify
 * yields at most one grant. A load reports earlier failures and the ad point, then tells
 * ttVideoManager. An error falls back to showTtVideoAd.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;
import com.comm.advert.listener.RewardAdListener;

/**
 * 激励视频广告包装回调。
 * <p>
 * 转发激励视频回调给外层监听，处理上报、失败降级和获得奖励后的权益发放。
 * </p>
 */
class RewardAdWrapperCallback implements RewardAdListener {

    /** 外层广告加载器引用。 */
    final AdLoader owner;

    /** 当前广告数据。 */
    final AdvertData advert;

    /** 是否已获得奖励，关闭时据此发放权益。 */
    final boolean[] rewardFlags;

    RewardAdWrapperCallback(AdLoader owner, AdvertData advert, boolean[] rewardFlags) {
        this.owner = owner;
        this.advert = advert;
        this.rewardFlags = rewardFlags;
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // The flag is set even when rewardVerify is false; only the callback firing counts.
        rewardFlags[0] = true;
        if (owner.adListener != null) {
            owner.adListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onAdLoaded() {
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded();
        }

        // Failures stored on the owner are reported together with this successful ad. Afterwards
        // only pendingState is reset to 0.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(),
                owner.pendingState, owner.pendingSdkIds);
        owner.pendingState = 0;
        try {
            AdPointTracker.getInstance().report(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdRealName(), "" + advert.getAdId(), "" + advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // notifyLoaded runs even if the ad point report above threw, since that exception is
        // caught.
        owner.ttVideoManager.notifyLoaded();

    }

    @Override
    public void onAdClose() {
        // A close without a verified reward grants nothing; the outer listener still hears the
        // close and the dialog is dismissed.
        if (rewardFlags[0]) {
            // Clearing before granting means a later close with no new verify grants nothing.
            rewardFlags[0] = false;
            // Completion is reported for every verified reward, GG-89 included, even though GG-89
            // gets no grant.
            AdvertTracker.reportComplete(null, advert.getAdvId(), advert);

            if (!advert.getAdvId().equals("GG-89")) {
                // The GG-117 grant gives shieldAdTime * 60 * 1000 ms of unlimited listening from
                // now. For example, 15 minutes gives 900,000 ms.
                if (advert.getAdvId().equals("GG-117") || advert.getAdvId().equals("GG-117")) {
                    owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
                    owner.userConfig.setRewardPlayerAllTime((long) (owner.shieldAdTime * 60 * 1000));
                    ToastHelper.showText("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
                } else {
                    // Other slots save the bidding flag, shield the slot, store the ad-free window
                    // and completion flag, and then refresh the shielded ids.
                    ReaderSettings.getInstance().setBidding(owner.isBidding);
                    AdManager.setShieldAdStation(advert);
                    owner.userConfig.setRewardVideoAllCurrentTime(System.currentTimeMillis());
                    owner.userConfig.setRewardVideoAllTime(owner.shieldAdTime * 60 * 1000);
                    owner.userConfig.setRewardAdPlayComplete(true);
                    AdManager.refreshShieldedIds();
                    ToastHelper.showText("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
                }
            }
        }

        // Here the outer listener hears onAdClose only after any grant.
        if (owner.adListener != null) {
            owner.adListener.onAdClose();
        }

        // The dialog is closed on every close, rewarded or not.
        owner.dismissLoadingDialog();
    }

    @Override
    public void onAdVideoBarClick() {
        if (owner.adListener != null) {
            owner.adListener.onAdVideoBarClick();
        }
        // The click is reported after it is forwarded, with the advert's own slot id.
        AdvertTracker.reportClick(null, advert.getAdvId(), advert);
    }

    @Override
    public void onError(int code, String message) {
        // An error is recorded through handleAdClick with state 0 and the SDK message, then
        // showTtVideoAd is tried with the same advert. The outer listener is not told of the
        // error.
        owner.handleAdClick(advert, 0, "errortype:1", "sdkre:" + message);
        owner.showTtVideoAd(advert);
    }

    @Override
    public void onRewardVideoCached() {
        if (owner.adListener != null) {
            owner.adListener.onRewardVideoCached();
        }
    }

    @Override
    public void onShow() {
        if (owner.adListener != null) {
            owner.adListener.onShow();
        }

        // handleAdClick with 1 runs after the outer onShow on every show.
        owner.handleAdClick(advert, 1);
    }

    @Override
    public void onVideoComplete() {
        if (owner.adListener != null) {
            owner.adListener.onVideoComplete();
        }

    }

    @Override
    public void onVideoError() {
        if (owner.adListener != null) {
            owner.adListener.onVideoError();

        }

    }
}
