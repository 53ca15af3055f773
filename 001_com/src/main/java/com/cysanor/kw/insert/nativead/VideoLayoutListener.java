package com.cysanor.kw.insert.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sizes the top title and its background in the video layout once the first layout pass has measured the
 * inflated view; it works as {@link BannerLayoutListener}.
 */
class VideoLayoutListener extends BannerLayoutListener {
    VideoLayoutListener(NativeAdRenderer renderer, View adView, ImageView layoutBg, TextView topTitle, TextView button) {
        super(renderer, adView, layoutBg, topTitle, button);
    }
}
