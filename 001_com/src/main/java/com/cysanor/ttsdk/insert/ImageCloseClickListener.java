package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Close button of the image layout; it works as {@link GeneralCloseClickListener}.
 */
class ImageCloseClickListener extends GeneralCloseClickListener {
    ImageCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
