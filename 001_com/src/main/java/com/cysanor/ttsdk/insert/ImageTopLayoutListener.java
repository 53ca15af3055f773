package com.cysanor.ttsdk.insert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sizes the top title and its background in the top-image layout once the first layout pass has measured
 * the inflated view; it works as {@link GeneralLayoutListener} with no video area.
 */
class ImageTopLayoutListener extends GeneralLayoutListener {
    ImageTopLayoutListener(FeedAdRenderer renderer, View adView, ImageView layoutBg, TextView topTitle, TextView button) {
        super(renderer, adView, layoutBg, topTitle, button, null);
    }
}
