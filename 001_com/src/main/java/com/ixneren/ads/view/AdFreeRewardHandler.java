/*
 * Turns one ad channel's close-listener callbacks for a single advert into actions on the owning
 * AdLoader. A show or a click is tracked and passed to the loader's adListener. An error hands the
 * slot to loadNextAd, and closing grants the reward. The reward is stored in the loader's
 * userConfig as a start time plus a length taken from shieldAdTime, so that value and isBidding
 * must be set before the ad closes.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;

import sdk.advert.core.channel.reward.AdCloseListener;

class AdFreeRewardHandler implements AdCloseListener {

  final AdLoader owner;
  final AdvertData advert;

  AdFreeRewardHandler(AdLoader owner, AdvertData advert) {
    this.owner = owner;
    this.advert = advert;
  }

  @Override
  public void onClose() {
    // This listener has no separate completion callback, so closing also reports the video as
    // complete.
    if (owner.adListener != null) {
      owner.adListener.onAdClose();
      owner.adListener.onVideoComplete();
    }
    // GG-117 奖励畅听时长，其余广告位（GG-89 除外）奖励免广告时长
    if (!advert.getAdvId().equals("GG-89")) {
      if (advert.getAdvId().equals("GG-117") || advert.getAdvId().equals("GG-117")) {
        owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
        // Minutes become milliseconds: a shieldAdTime of 30 stores 1,800,000.
        owner.userConfig.setRewardPlayerAllTime(60 * 1000 * owner.shieldAdTime);

        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
      } else {
        ReaderSettings.getInstance().setBidding(owner.isBidding);
        AdManager.setShieldAdStation(advert);
        owner.userConfig.setRewardVideoAllCurrentTime(System.currentTimeMillis());
        owner.userConfig.setRewardVideoAllTime(60 * 1000 * owner.shieldAdTime);
        owner.userConfig
            .setRewardAdPlayComplete(true);
        AdManager.refreshShieldedIds();
        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
      }
    }
    // Also reached for GG-89, so the dialog closes even when nothing is granted.
    owner.dismissLoadingDialog();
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

  @Override
  public void onAdError(Object... args) {
    owner.dismissLoadingDialog();
    // Status 0 records a failure, as in the sibling listeners' error paths.
    owner.handleAdClick(advert, 0, new String[] {});
    owner.loadNextAd(advert);
  }
  @Override
  public void onAdShow(Object... args) {
    if (owner.loadingDialog != null) {
      owner.loadingDialog.dismiss();
    }
    owner.handleAdClick(advert, 1, new String[] {});
    if (owner.adListener != null) {
      owner.adListener.onShow();
    }

  }

  /**
   * Loading needs no handling here; show, click, close and error drive the flow.
   */
  @Override
  public void onAdLoaded(Object... objects) {

  }
}
