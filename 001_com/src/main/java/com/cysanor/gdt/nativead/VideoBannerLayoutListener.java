package com.cysanor.gdt.nativead;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;
import com.qq.e.ads.nativ.MediaView;

import ad.loader.gdt.GdtAdViewConfig;

/**
 * One-shot layout listener of the video banner: the video counterpart of LayoutListener. When the
 * media view is no taller than the space the title, spacing and footer need, the title is hidden
 * and the host's image ratio drops to 0.55.
 */
class VideoBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final NativeAdRenderer host;
  final View anchorView;
  final ImageView imageView;
  final TextView titleView;
  final GdtAdViewConfig adData;
  final TextView footerView;
  final MediaView mediaView;

  VideoBannerLayoutListener(NativeAdRenderer host, View anchorView, ImageView imageView,
      TextView titleView, GdtAdViewConfig adData, TextView footerView, MediaView mediaView) {
    this.host = host;
    this.anchorView = anchorView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.adData = adData;
    this.footerView = footerView;
    this.mediaView = mediaView;
  }

  @Override
  public void onGlobalLayout() {
    anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    int sourceHeight = (int) (titleView.getMeasuredHeight() + adData.getInterval() * 0.55
        + AdViewUtils.dpToPx(host.weakReference.get(), 87) + footerView.getMeasuredHeight());
    if (mediaView.getMeasuredHeight() <= sourceHeight) {
      titleView.setVisibility(View.GONE);
      host.imageRatio = 0.55f;
    }
  }
}
