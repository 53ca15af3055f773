package com.cysanor.gdt.nativead;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/**
 * Event listener a FeedsBannerView sets while binding a video ad. The renderer that built the view
 * sets its own listener afterwards, which then takes the events; until then an error is only
 * logged.
 */
class FeedsBannerEventListener implements NativeADEventListener {

  final FeedsBannerView view;

  FeedsBannerEventListener(FeedsBannerView view) {
    this.view = view;
  }

  @Override
  public void onADExposed() {
  }

  @Override
  public void onADClicked() {
  }

  @Override
  public void onADError(AdError error) {
    Log.d("FeedsBannerView", "ad error " + error.getErrorCode() + " " + error.getErrorMsg());
  }

  @Override
  public void onADStatusChanged() {
  }
}
