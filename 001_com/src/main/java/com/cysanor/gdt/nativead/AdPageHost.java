package com.cysanor.gdt.nativead;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.loader.gdt.GdtAdViewConfig;

/**
 * Event listener of the plain image ad (renderImageAd). Exposure and click go to the host's
 * callback; on an error the image is taken out of the slot's container, since nothing else is
 * shown there, and the error is reported.
 */
class AdPageHost implements NativeADEventListener {

  final NativeAdRenderer host;
  final GdtAdViewConfig config;

  AdPageHost(NativeAdRenderer host, GdtAdViewConfig config) {
    this.host = host;
    this.config = config;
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
    if (config != null && config.getContainer() != null) {
      config.getContainer().removeAllViews();
    }
    host.adCallback.reportErrorCode(adError.getErrorCode());
    host.adCallback.onAdError(adError.getErrorMsg(), adError.getErrorCode());
  }

  @Override
  public void onADStatusChanged() {
  }
}
