package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Watches playback of the video in the live-room layout; it works as {@link GeneralVideoPlayListener}.
 */
class LiveVideoPlayListener extends GeneralVideoPlayListener {
    LiveVideoPlayListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
