package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Details button of the video layout; it works as {@link GeneralDetailsClickListener}.
 */
class VideoDetailsClickListener extends GeneralDetailsClickListener {
    VideoDetailsClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
