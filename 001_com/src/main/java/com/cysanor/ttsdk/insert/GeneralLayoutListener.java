package com.cysanor.ttsdk.insert;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;

/**
 * Sizes the top title and its background in the general (video) layout once the first layout pass
 * has measured the inflated view. The height the title is compared with is the video area's,
 * or the whole view's while the video area is not measured yet (or there is none, as in the
 * top-image layout). It removes itself first, so it runs once per inflated view.
 */
class GeneralLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedAdRenderer owner;
    final View adView;
    final ImageView layoutBg;
    final TextView topTitle;
    /** The action button; its animation is left to exposure and drawView. */
    final TextView button;
    final FrameLayout videoContainer;

    GeneralLayoutListener(FeedAdRenderer renderer, View adView, ImageView layoutBg, TextView topTitle, TextView button, FrameLayout videoContainer) {
        this.owner = renderer;
        this.adView = adView;
        this.layoutBg = layoutBg;
        this.topTitle = topTitle;
        this.button = button;
        this.videoContainer = videoContainer;
    }

    @Override
    public void onGlobalLayout() {
        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int newWidth = adView.getMeasuredWidth();
        int finalHeight = videoContainer != null && videoContainer.getMeasuredHeight() > 0
                ? videoContainer.getMeasuredHeight() : adView.getMeasuredHeight();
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
