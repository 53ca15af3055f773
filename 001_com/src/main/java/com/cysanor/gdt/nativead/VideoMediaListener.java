/*
 * Video-playback listener for the host renderer that acts only on errors. Every other lifecycle
 * callback, from init to completion, is an empty method.
 */
package com.cysanor.gdt.nativead;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

class VideoMediaListener implements NativeADMediaListener {

  final NativeAdRenderer host;

  VideoMediaListener(NativeAdRenderer host) {
    this.host = host;
  }

  @Override
  public void onVideoStart() {

  }

  @Override
  public void onVideoInit() {

  }

  @Override
  public void onVideoLoading() {

  }

  @Override
  public void onVideoReady() {

  }

  @Override
  public void onVideoLoaded(int duration) {

  }

  @Override
  public void onVideoClicked() {

  }

  @Override
  public void onVideoError(AdError adError) {
    // The code is reported first, then message and code go to onVideoError, so both calls carry
    // the same code.
    host.adCallback.reportErrorCode(adError.getErrorCode());
    host.adCallback.onVideoError(adError.getErrorMsg(),
        adError.getErrorCode());
  }

  @Override
  public void onVideoStop() {

  }

  @Override
  public void onVideoCompleted() {

  }

  @Override
  public void onVideoPause() {

  }

  @Override
  public void onVideoResume() {

  }
}
