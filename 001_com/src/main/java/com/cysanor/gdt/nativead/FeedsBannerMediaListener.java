package com.cysanor.gdt.nativead;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Video playback callbacks of a FeedsBannerView. The view has no callback of its own, so a
 * playback error is only logged; the other events need no action.
 */
class FeedsBannerMediaListener implements NativeADMediaListener {

  final FeedsBannerView view;

  FeedsBannerMediaListener(FeedsBannerView view) {
    this.view = view;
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
  public void onVideoStart() {
  }

  @Override
  public void onVideoPause() {
  }

  @Override
  public void onVideoResume() {
  }

  @Override
  public void onVideoCompleted() {
  }

  @Override
  public void onVideoError(AdError error) {
    Log.d("FeedsBannerView", "video error " + error.getErrorCode() + " " + error.getErrorMsg());
  }

  @Override
  public void onVideoStop() {
  }

  @Override
  public void onVideoClicked() {
  }
}
