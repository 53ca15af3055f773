/*
 * Listener for a rewarded video that AdLoader shows. Loading reports the ad point and a load
 * state, and showing calls handleAdClick with 1; both first close the loading dialog. onReward and
 * onAdClose each tell the outer listener of a close and grant without checking any flag. Slot
 * GG-117 gets a timed unlimited-listening window, GG-89 gets nothing, and other slots get an
 * ad-free window with shielding refreshed.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;

import app.ad.toutiao.ToutiaoVideoListener;

/**
 * 激励视频广告回调。
 * <p>
 * 处理加载、展示与关闭回调，关闭时发放免广告或畅听权益。
 * </p>
 */
class RewardAdCallback implements ToutiaoVideoListener {

    /** 外层广告加载器引用。 */
    final AdLoader owner;

    /** 当前广告数据。 */
    final AdvertData advert;

    RewardAdCallback(AdLoader owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onReward(Object... obj) {
        // The outer listener hears onAdClose here on reward too, so it can hear it twice in one
        // session.
        if (owner.adListener != null) {
            owner.adListener.onAdClose();

        }

        // GG-89 gets no grant; only the dialog is closed below. If both onReward and onAdClose
        // fire, the grant below runs twice and the window restarts at the later time.
        if(!advert.getAdvId().equals("GG-89")){
            if (advert.getAdvId().equals("GG-117") || advert.getAdvId().equals("GG-117")) {
                // The window is stored as a start time of now plus a length of shieldAdTime * 60 *
                // 1000 ms. For example, 30 minutes gives 1,800,000 ms.
                owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
                owner.userConfig.setRewardPlayerAllTime((long) (owner.shieldAdTime * 60 * 1000));
                ToastHelper.showText("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
            } else {
                // For the ad-free grant, the owner's bidding flag is saved and the slot shielded
                // first. refreshShieldedIds runs only after the start time, the length and the
                // completion flag are stored.
                ReaderSettings.getInstance().setBidding(owner.isBidding);
                AdManager.setShieldAdStation(advert);
                owner.userConfig.setRewardVideoAllCurrentTime(System.currentTimeMillis());
                owner.userConfig.setRewardVideoAllTime(owner.shieldAdTime * 60 * 1000);
                owner.userConfig.setRewardAdPlayComplete(true);
                AdManager.refreshShieldedIds();
                ToastHelper.showText("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
            }
        }

        owner.dismissLoadingDialog();
    }

    @Override
    public void onLoaded(Object... obj) {
        // The dialog field may be null, so it is checked before dismiss.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }

        // A reporting failure is printed and swallowed, so the load state below is still reported.
        try {
            AdPointTracker.getInstance().report(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdRealName(), "" + advert.getAdId(), "" + advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports state 1 with the request count and bid flag that BiddingCallback.startBidding
        // set on this advert.
        advert.getmIAdReState().reportState(1, advert.getRequestCount(), 1, advert.getIsBid());

    }

    @Override
    public void onShown(Object... obj) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        owner.handleAdClick(advert, 1);
    }

    @Override
    public void onAdClose() {
        if (owner.adListener != null) {
            owner.adListener.onAdClose();

        }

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

        owner.dismissLoadingDialog();
    }

    @Override
    public void onVideoComplete() {
        // Only the completion is forwarded; it grants nothing by itself.
        if (owner.adListener != null) {
            owner.adListener.onVideoComplete();

        }

    }

    /**
     * Clicks and skips are ignored by this listener.
     */
    @Override
    public <T> void onAdClick(T value) {

    }

    @Override
    public void onSkippedVideo() {

    }
}
