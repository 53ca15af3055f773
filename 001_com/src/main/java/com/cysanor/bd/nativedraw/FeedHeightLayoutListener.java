/*
 * Runs a one-shot layout check for a BaiduNativeDrawer. It hides the description and sets the
 * drawer's aspectRatio to 0.55 when the image is no taller than the combined text height.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.ad.util.AdViewUtils;

class FeedHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaiduNativeDrawer  owner;
    final View container;
    final TextView descView;
    final TextView titleView;
    final ImageView imageView;

    FeedHeightLayoutListener(BaiduNativeDrawer owner, View container, TextView descView, TextView titleView, ImageView imageView) {
        this.owner = owner;
        this.container = container;
        this.descView = descView;
        this.titleView = titleView;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener before measuring limits the check to the first layout pass.
        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 可以获得实际高度
        int  total = (int) (descView.getMeasuredHeight() +  owner.adParams.getSizeType() * 0.55 + AdViewUtils.dpToPx( owner.weakReference.get(), 87)+titleView.getMeasuredHeight());
        // The threshold is desc + sizeType × 0.55 + dpToPx(87) + title, truncated. For example, 30
        // + 100×0.55 + 261 + 60 = 406, so a 400 px image hides the description.
        if (imageView.getMeasuredHeight() <= total) {
            descView.setVisibility(View.GONE);
             owner.aspectRatio = 0.55F;
        }
    }
}
