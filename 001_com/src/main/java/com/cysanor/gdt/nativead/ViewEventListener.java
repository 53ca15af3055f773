/*
 * Native-ad event listener for NativeFeedAd. It maps clicks to iAdBase.onAdClick with an empty
 * string and errors to onAdError with code before message, while exposure and status changes do
 * nothing.
 */
package com.cysanor.gdt.nativead;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class ViewEventListener implements NativeADEventListener {

  final NativeFeedAd feedAd;

  ViewEventListener(NativeFeedAd feedAd) {
    this.feedAd = feedAd;
  }

  @Override
  public void onADExposed() {


  }

  @Override
  public void onADClicked() {

    feedAd.iAdBase.onAdClick("");

  }

  @Override
  public void onADError(AdError adError) {
    feedAd.iAdBase.onAdError(adError.getErrorCode(),
        adError.getErrorMsg());

  }

  @Override
  public void onADStatusChanged() {


  }
}
