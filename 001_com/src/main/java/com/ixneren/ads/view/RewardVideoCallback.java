/*
 * Listener for a Toutiao rewarded video driven by AdLoader. onRewardVerify sets rewardReady.
 * onAdClose tells the outer listener, grants only if rewardReady is set, closes the dialog and
 * then clears the field. A load reports the ad point and load state, and a show closes the dialog
 * and calls handleAdClick. A click is forwarded and reported, and a failed load falls back to
 * showTtVideoAd.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;

import app.log.Logger;
import app.ad.toutiao.ToutiaoRewardListener;

/**
 * 头条激励视频广告回调。
 * <p>
 * 处理头条激励视频的缓存、展示、点击和关闭回调，获得奖励后关闭时发放权益。
 * </p>
 */
class RewardVideoCallback implements ToutiaoRewardListener {

    /** 外层广告加载器引用。 */
    final AdLoader owner;

    /** 当前广告数据。 */
    final AdvertData advert;

    /** 是否完成奖励。 */
    boolean rewardReady;

    RewardVideoCallback(AdLoader owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
        this.rewardReady = false;
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // The arguments are ignored, so any verify callback, even one with rewardVerify false,
        // arms the grant.
        rewardReady = true;
    }

    @Override
    public void onLoaded(Object... obj) {
        try {
            AdPointTracker.getInstance().report(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdRealName(), "" + advert.getAdId(), "" + advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports state 1 with the request count and bid flag set during startBidding.
        advert.getmIAdReState().reportState(1, advert.getRequestCount(), 1,advert.getIsBid());
        Logger.logDebug("QUINN_REWARD", "头条激励视频缓存成功");
    }

    @Override
    public void onShown(Object... obj) {
        if (owner.adListener != null) {
            owner.adListener.onShow();
        }

        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }

        owner.handleAdClick(advert, 1);

    }

    @Override
    public void onAdClose() {
        // The outer listener hears the close before any grant is applied.
        if (owner.adListener != null) {
            owner.adListener.onAdClose();
        }

        if (rewardReady) {
            // GG-89 gets nothing, and GG-117 gets shieldAdTime * 60 * 1000 ms of listening. For
            // example, 10 minutes gives 600,000 ms. Other slots get the ad-free window with
            // shielding refreshed.
            if(!advert.getAdvId().equals("GG-89")){
                if (advert.getAdvId().equals("GG-117") || advert.getAdvId().equals("GG-117")) {
                    owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
                    owner.userConfig.setRewardPlayerAllTime((long) (owner.shieldAdTime * 60 * 1000));
                    ToastHelper.showText("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
                } else {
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

        owner.dismissLoadingDialog();

        // The reset runs after the grant, so this callback object needs a fresh verify before its
        // next close grants again.
        rewardReady = false;
    }

    @Override
    public void onVideoComplete() {
        if (owner.adListener != null) {
            owner.adListener.onVideoComplete();
        }

    }

    @Override
    public void onLoadFailed(Object... obj) {
        // A failed load goes straight to showTtVideoAd with the same advert; the outer listener is
        // not notified.
        owner.showTtVideoAd(advert);
    }

    @Override
    public <T> void onAdClick(T value) {
        // A click is forwarded as onAdVideoBarClick and then reported under the advert's slot id.
        if (owner.adListener != null) {
            owner.adListener.onAdVideoBarClick();
        }
        AdvertTracker.reportClick(null, advert.getAdvId(), advert);
    }

    @Override
    public void onSkippedVideo() {

    }
}
