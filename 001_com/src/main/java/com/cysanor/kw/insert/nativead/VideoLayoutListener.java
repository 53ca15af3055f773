package com.cysanor.kw.insert.nativead;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;

/**
 * Sizes the top title and its background in the video layout once the first layout pass has
 * measured the inflated view. The title is 7/24 of the width (capped near the view's height) and
 * its text is fitted against 17/24 of the width. It removes itself first, so it runs once per
 * inflated view.
 */
class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NativeAdRenderer owner;
    final View adView;
    final ImageView layoutBg;
    final TextView topTitle;
    /** The action button; its animation is left to exposure and drawView. */
    final TextView button;

    VideoLayoutListener(NativeAdRenderer renderer, View adView, ImageView layoutBg, TextView topTitle, TextView button) {
        this.owner = renderer;
        this.adView = adView;
        this.layoutBg = layoutBg;
        this.topTitle = topTitle;
        this.button = button;
    }

    @Override
    public void onGlobalLayout() {
        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int newWidth = adView.getMeasuredWidth();
        int finalHeight = adView.getMeasuredHeight();
        int width = (int) (newWidth * (float) 7 / (float) 24);
        if (finalHeight != 0 && width >= finalHeight) {
            width = (int) (finalHeight + newWidth * (float) 2 / (float) 24);
        }
        AdViewUtils.setWidth(topTitle, width);
        AdViewUtils.setHeight(layoutBg, width);
        int marginSpace = (int) (newWidth * (float) 17 / (float) 24);
        AdViewUtils.setTextViewTextSizePx(topTitle.getContext(), topTitle, topTitle.getWidth(), marginSpace);
    }
}
