package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Close button of the top-image layout; it works as {@link GeneralCloseClickListener}.
 */
class ImageTopCloseClickListener extends GeneralCloseClickListener {
    ImageTopCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
