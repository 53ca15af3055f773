package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Close button of the video layout; it works as {@link GeneralCloseClickListener}.
 */
class VideoCloseClickListener extends GeneralCloseClickListener {
    VideoCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
