/*
 * Handles a second ad channel's close-listener callbacks for one advert on behalf of an AdLoader,
 * with the same flow as the other reward listeners. A show or a click is tracked and passed to the
 * loader's adListener, an error moves on to loadNextAd, and closing writes the reward into
 * userConfig. The grant reads shieldAdTime and isBidding from the loader at close time, so both
 * must be set before the ad is shown.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;

import ads.kw.KwCloseListener;

class AdFreeRewardListener implements KwCloseListener {

  final AdLoader owner;
  final AdvertData advert;

  AdFreeRewardListener(AdLoader owner, AdvertData advert) {
    this.owner = owner;
    this.advert = advert;
  }

  @Override
  public void onClose() {
    // Both close and completion are reported here, since the interface gives no completion
    // callback of its own.
    if (owner.adListener != null) {
      owner.adListener.onAdClose();
      owner.adListener.onVideoComplete();
    }
    // GG-117 奖励畅听时长，其余广告位（GG-89 除外）奖励免广告时长
    if (!advert.getAdvId().equals("GG-89")) {
      if (advert.getAdvId().equals("GG-117") || advert.getAdvId().equals("GG-117")) {
        owner.userConfig.setRewardPlayerVideoAllCurrentTime(System.currentTimeMillis());
        owner.userConfig.setRewardPlayerAllTime(60 * 1000 * owner.shieldAdTime);

        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟无限畅听");
      } else {
        ReaderSettings.getInstance().setBidding(owner.isBidding);
        AdManager.setShieldAdStation(advert);
        owner.userConfig.setRewardVideoAllCurrentTime(System.currentTimeMillis());
        // The window length is shieldAdTime minutes in milliseconds, so 5 gives 300,000.
        owner.userConfig.setRewardVideoAllTime(60 * 1000 * owner.shieldAdTime);
        owner.userConfig
            .setRewardAdPlayComplete(true);
        // Called only after the station and the reward window are stored.
        AdManager.refreshShieldedIds();
        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
      }
    }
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

  @Override
  public void onAdLoaded(Object... objects) {

  }
}
