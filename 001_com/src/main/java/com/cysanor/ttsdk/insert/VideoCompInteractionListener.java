package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Clicks and impressions of the video component layout, as the SDK reports them for the registered views;
 * it works as {@link GeneralInteractionListener}.
 */
class VideoCompInteractionListener extends GeneralInteractionListener {
    VideoCompInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
