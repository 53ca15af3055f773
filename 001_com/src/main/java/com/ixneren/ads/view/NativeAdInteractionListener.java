/*
 * Relays native-ad interaction events for one store board entry. On exposure it marks the entry
 * through the exposure callback and reports it. On a click it reports the click with the host
 * Activity when the view has one, then notifies the view's click listener.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.index.entity.BoardAdInfo;

class NativeAdInteractionListener implements NativeResponse.AdInteractionListener {

  final StoreAdView view;
  final BoardAdInfo info;
  final AdvertData advert;
  final StoreAdView.AdExposureCallback listener;

  NativeAdInteractionListener(StoreAdView view, BoardAdInfo adInfo, AdvertData advert, StoreAdView.AdExposureCallback mListener) {
    this.view = view;
    this.info = adInfo;
    this.advert = advert;
    this.listener = mListener;
  }

  @Override
  public void onADExposed() {
    // Exposure is reported on every call here, with no isExposed check in front of it.
    listener.markExposed(info.getAdvId());
    AdvertTracker.reportExposure((Context) null, info.getAdvId(), advert);
  }

  @Override
  public void onAdClick() {
    AdvertTracker.reportClick(view.getContext() instanceof Activity ? (Activity) view.getContext() : null, info.getAdvId(), advert);
    if (view.adClickListener != null) {
      // The view itself is passed, since this callback carries no clicked view.
      view.adClickListener.onAdClicked(view, info.getAdvId());
    }
  }

  @Override
  public void onADExposureFailed(int reason) {

  }

  @Override
  public void onADStatusChanged() {

  }

  @Override
  public void onAdUnionClick() {

  }

}
