/*
 * One-shot global-layout check that runs once the views are measured. It hides the ad title when
 * the image is no taller than the space the text needs, and writes a 0.55 image ratio back to the
 * host renderer.
 */
package com.cysanor.gdt.nativead;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;

import ad.loader.gdt.GdtAdViewConfig;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final NativeAdRenderer host;
  final View anchorView;
  final ImageView imageView;
  final TextView titleView;
  final GdtAdViewConfig adData;
  final TextView footerView;


  LayoutListener(NativeAdRenderer host, View anchorView, ImageView imageView,
      TextView titleView, GdtAdViewConfig adData, TextView footerView) {
    this.host = host;
    this.anchorView = anchorView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.adData = adData;
    this.footerView = footerView;
  }

  @Override
  public void onGlobalLayout() {
    // Unregistering first makes the check run on one layout pass only, even though hiding the
    // title triggers another pass.
    anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    // Title height, plus 0.55 of the config interval, plus 87dp, plus footer height, truncated to
    // int. For example, 40 + 0.55*20 + 174 (87dp at density 2) + 30 = 255px.
    int sourceHeight = (int) (titleView.getMeasuredHeight() + adData.getInterval() * 0.55
        + AdViewUtils.dpToPx(host.weakReference.get(), 87) + footerView.getMeasuredHeight());
    // Not enough room for the title: hide it and shrink the image ratio
    if (imageView.getMeasuredHeight() <= sourceHeight) {
      titleView.setVisibility(View.GONE);
      host.imageRatio = 0.55f;
    }

  }
}
