package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Details button of the top-image layout; it works as {@link GeneralDetailsClickListener}.
 */
class ImageTopDetailsClickListener extends GeneralDetailsClickListener {
    ImageTopDetailsClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
