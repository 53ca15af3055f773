/*
 * Adapts a rewarded-video channel listener to an AdLoader for one advert, in the same sequence as
 * the other reward listeners. A successful load is reported to the point tracker, the adListener
 * and the advert's request state. A show is forwarded and recorded, and close logs an ad-close
 * event and a close point. An error is recorded with its SDK reason, then the loader moves to the
 * next source. onReady writes the reward to userConfig, then reports completion by calling
 * onVideoComplete itself and closes the loading dialog.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;

import ads.lenovo.LenovoVideoListener;

class RewardVideoTracker implements LenovoVideoListener {

  final AdLoader owner;
  final AdvertData advert;

  RewardVideoTracker(AdLoader owner, AdvertData ad) {
    this.owner = owner;
    this.advert = ad;
  }
  @Override
  public void onAdError(Object... args) {
    // No loading dialog is closed on this error path before loadNextAd runs.
    owner.handleAdClick(this.advert, 0, new String[] {"errortype:4", "sdkre:" + args[0]});
    owner.loadNextAd(this.advert);
  }

  @Override
  public void onReady() {
    // GG-117 奖励畅听时长，其余广告位（GG-89 除外）奖励免广告时长
    if (!this.advert.getAdvId().equals("GG-89")) {
      if (this.advert.getAdvId().equals("GG-117") || this.advert.getAdvId().equals("GG-117")) {
        owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
        owner.userConfig.setRewardPlayerAllTime(60 * 1000 * owner.shieldAdTime);

        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
      } else {
        ReaderSettings.getInstance().setBidding(owner.isBidding);
        AdManager.setShieldAdStation(this.advert);
        owner.userConfig.setRewardVideoAllCurrentTime(System.currentTimeMillis());
        // Stores shieldAdTime minutes as milliseconds, so 15 minutes gives 900,000.
        owner.userConfig.setRewardVideoAllTime(60 * 1000 * owner.shieldAdTime);
        owner.userConfig
            .setRewardAdPlayComplete(true);
        AdManager.refreshShieldedIds();
        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
      }
    }
    // Completion is reported from here, so the tracker and adListener learn of it once the reward
    // is stored.
    this.onVideoComplete();
    owner.dismissLoadingDialog();
  }

  @Override
  public void onAdShow(Object... args) {
    if (owner.adListener != null) {
      owner.adListener.onShow();
    }
    owner.handleAdClick(this.advert, 1, new String[] {});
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

    // A tracking failure is printed rather than thrown, so onAdClose below still runs.
    try {
      AdPointTracker.getInstance().reportAdClosed(advert.getAdvId(), this.advert.getPostId(),
          advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (owner.adListener != null) {
      owner.adListener.onAdClose();
    }
  }

  @Override
  public void onVideoComplete() {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    AdvertTracker.reportComplete(null, this.advert.getAdvId(), this.advert);
    if (owner.adListener != null) {
      owner.adListener.onVideoComplete();
    }
  }

  @Override
  public <T> void onAdClick(T t) {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    AdvertTracker.reportClick(null, this.advert.getAdvId(), this.advert);
    if (owner.adListener != null) {
      owner.adListener.onAdVideoBarClick();
    }
  }

  @Override
  public void onAdLoaded(Object... args) {
    // Guarded like the close report, so a reporting error does not block the steps below.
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
    // Updates the advert's request state with its request count and bid flag after the listener is
    // told.
    advert.getmIAdReState().updateState(1, advert.getRequestCount(), 1,
        advert.getIsBid());
  }
}
