/*
 * Connects a third ad channel's callbacks for one advert to its AdLoader. A successful load is
 * reported to the point tracker, the loader's adListener and the advert's request-state object.
 * Show and click are tracked and forwarded, and an error is recorded with its SDK reason before
 * loadNextAd moves on. Completion and close arrive as separate callbacks here: onVideoComplete
 * reports completion, while onADClose grants the reward.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ToastHelper;

import ad.loader.gdt.GdtCloseListener;

class AdTrackingListener implements GdtCloseListener {

  final AdLoader owner;
  final AdvertData advert;

  AdTrackingListener(AdLoader owner, AdvertData advert) {
    this.owner = owner;
    this.advert = advert;
  }
  @Override
  public void onAdError(Object... args) {
    // The first SDK argument is folded into the record as the reason, and no dialog is closed on
    // this path before loadNextAd.
    owner.handleAdClick(advert, 0, new String[] {"errortype:4", "sdkre:" + args[0]});
    owner.loadNextAd(advert);
  }

  @Override
  public void onAdLoaded(Object... args) {
    // Reporting failures are caught and printed, so they cannot stop the adListener call and the
    // state update below.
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
    // Records a load for this request, passing along its request count and bid flag.
    advert.getmIAdReState().updateState(1, advert.getRequestCount(), 1,
        advert.getIsBid());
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
  public void onADClose() {
    if (owner.adListener != null) {
      // Only onAdClose is signalled here, because completion has its own callback below.
      owner.adListener.onAdClose();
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
        owner.userConfig.setRewardVideoAllTime(60 * 1000 * owner.shieldAdTime);
        owner.userConfig
            .setRewardAdPlayComplete(true);
        AdManager.refreshShieldedIds();
        ToastHelper.showShort("恭喜您获得" + owner.shieldAdTime + "分钟免广告权益");
      }
    }
    // Runs whether or not a reward was granted.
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
