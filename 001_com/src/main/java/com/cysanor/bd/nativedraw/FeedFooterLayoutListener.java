/*
 * Runs a one-shot layout check for a BaiduNativeDrawer. It hides the title, not the description,
 * and sets the drawer's aspectRatio to 0.55 when the image is no taller than the text block.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;

class FeedFooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaiduNativeDrawer  owner;
    final ViewGroup container;
    final ImageView imageView;
    final TextView titleView;
    final TextView descView;

    FeedFooterLayoutListener(BaiduNativeDrawer owner, ViewGroup container, ImageView imageView, TextView titleView, TextView descView) {
        this.owner = owner;
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.descView = descView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed from the container's observer first, so the check runs on one
        // layout pass only.
        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 可以获得实际高度
        int  total = (int) (titleView.getMeasuredHeight() +  owner.adParams.getSizeType() * 0.55 + AdViewUtils.dpToPx( owner.weakReference.get(), 87)+descView.getMeasuredHeight());
        // The threshold is title height + sizeType × 0.55 + dpToPx(87) + desc height, truncated.
        // For example, 50 + 200×0.55 + 261 + 40 = 461, so an image of 461 px or less hides the
        // title.
        if (imageView.getMeasuredHeight() <= total) {
            titleView.setVisibility(View.GONE);
             owner.aspectRatio = 0.55F;
        }
    }
}
