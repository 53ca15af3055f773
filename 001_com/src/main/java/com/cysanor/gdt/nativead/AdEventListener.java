/*
 * Forwards native-ad SDK events to the host renderer's shared callback. Exposure is reported with
 * the host's ad data, and clicks and errors are passed on, while status changes are ignored.
 */
package com.cysanor.gdt.nativead;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class AdEventListener implements NativeADEventListener {

  final NativeAdRenderer host;

  AdEventListener(NativeAdRenderer host) {
    this.host = host;
  }

  @Override
  public void onADExposed() {
    host.adCallback.onAdExposed(host.adData);

  }

  @Override
  public void onADClicked() {
    host.adCallback.onAdClicked();
  }

  @Override
  public void onADError(AdError adError) {
    // The code is reported on its own first, then message and code go to onAdError, so both calls
    // carry the same code.
    host.adCallback.reportErrorCode(adError.getErrorCode());
    host.adCallback.onAdError(adError.getErrorMsg(),
        adError.getErrorCode());
  }

  @Override
  public void onADStatusChanged() {
  }
}
