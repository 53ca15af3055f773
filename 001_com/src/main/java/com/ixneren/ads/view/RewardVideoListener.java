/*
 * Drives one rewarded-video advert for an AdLoader through a channel whose listener separates
 * load, show, close, reward and completion. Loading and showing are tracked and forwarded to the
 * loader's adListener. An error is recorded with its SDK reason before loadNextAd tries the next
 * source, and closing logs an ad-close event and a close point. The reward is granted in
 * onRewardReady, which then calls onVideoComplete itself, so completion is reported from that path
 * as well as from any direct onVideoComplete call.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;

import app.ad.songshu.SongshuRewardListener;

class RewardVideoListener implements SongshuRewardListener {

  final AdLoader owner;
  final AdvertData advert;

  RewardVideoListener(AdLoader owner, AdvertData advert) {
    this.owner = owner;
    this.advert = advert;
  }

  @Override
  public void onAdError(Object... args) {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    // The failure is recorded for this advert before loadNextAd hands over to the next source.
    owner.handleAdClick(advert, 0, new String[] {"errortype:4", "sdkre:" + args[0]});
    owner.loadNextAd(advert);
  }

  @Override
  public void onAdLoaded(Object... args) {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    // A failing report is printed and swallowed, so the adListener still hears of the load.
    try {
      AdPointTracker.getInstance().reportAdLoaded(advert.getAdvId(), advert.getPostId(),
          advert.getAdName(), advert.getSdkId(), advert.getAdRealName(),
          advert.getAdId()+"", advert.getId()+"");
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (owner.adListener != null) {
      owner.adListener.onAdLoaded();
    }
  }

  @Override
  public void onAdShow(Object... args) {
    if (owner.adListener != null) {
      owner.adListener.onShow();
    }
    // Unlike the other paths, the dialog is closed only if it is showing, and only after the
    // listener call and the show record.
    owner.handleAdClick(advert, 1, new String[] {});
    if (owner.loadingDialog != null && owner.loadingDialog.isShow()) {
      owner.loadingDialog.dismiss();
    }
  }

  @Override
  public void onClose() {
    // 添加广告结束标记
    EventTracker.getInstance().trackAdEvent("video_ad_close", "激励视频");
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    // Close reporting is caught, so a tracking error cannot skip onAdClose.
    try {
      AdPointTracker.getInstance().reportAdClosed(advert.getAdvId(), advert.getPostId(),
          advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (owner.adListener != null) {
      owner.adListener.onAdClose();
    }
  }

  @Override
  public void onRewardReady() {
    // Grants as in the close-based listeners: GG-89 gets nothing, GG-117 gets a listening window,
    // and other ids get an ad-free window of shieldAdTime minutes, so 10 minutes is stored as
    // 600,000 ms.
    if (!advert.getAdvId().equals("GG-89")) {
      if (advert.getAdvId().equals("GG-117") || advert.getAdvId().equals("GG-117")) {
        owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
        owner.userConfig.setRewardPlayerAllTime(60 * 1000 * owner.shieldAdTime);

        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
      } else {
        ReaderSettings.getInstance().setBidding(owner.isBidding);
        AdManager.setShieldAdStation(advert);
        owner.userConfig.setRewardVideoAllCurrentTime(System.currentTimeMillis());
        owner.userConfig.setRewardVideoAllTime(60 * 1000 * owner.shieldAdTime);
        owner.userConfig.setRewardAdPlayComplete(true);
        AdManager.refreshShieldedIds();
        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
      }
    }
    // After the reward is stored, onVideoComplete reports the completion once and tells adListener.
    onVideoComplete();
    owner.dismissLoadingDialog();
  }

  @Override
  public void onVideoComplete() {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    AdvertTracker.reportComplete(null, advert.getAdvId(), advert);
    if (owner.adListener != null) {
      owner.adListener.onVideoComplete();
    }
  }

  @Override
  public <T> void onAdClick(T t) {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    AdvertTracker.reportClick(null, advert.getAdvId(), advert);
    if (owner.adListener != null) {
      owner.adListener.onAdVideoBarClick();
    }
  }

}
