package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Watches playback of the video in the video layout; it works as {@link GeneralVideoPlayListener}.
 */
class VideoPlayListener extends GeneralVideoPlayListener {
    VideoPlayListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
