/*
 * Native-ad event listener that reports only clicks and errors to the host callback. Errors go to
 * onAdEventError with message then code, with no reportErrorCode call, and exposure and status
 * changes are ignored.
 */
package com.cysanor.gdt.nativead;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class ErrorEventListener implements NativeADEventListener {


  final NativeAdRenderer host;

  ErrorEventListener(NativeAdRenderer host) {
    this.host = host;
  }

  @Override
  public void onADExposed() {

  }

  @Override
  public void onADClicked() {
    host.adCallback.onAdClicked();
  }

  @Override
  public void onADError(AdError adError) {
    host.adCallback.onAdEventError(adError.getErrorMsg(),
        adError.getErrorCode());
  }

  @Override
  public void onADStatusChanged() {

  }
}
