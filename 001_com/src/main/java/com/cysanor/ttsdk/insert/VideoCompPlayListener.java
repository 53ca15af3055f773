package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Watches playback of the video in the video component layout; it works as
 * {@link GeneralVideoPlayListener}.
 */
class VideoCompPlayListener extends GeneralVideoPlayListener {
    VideoCompPlayListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
