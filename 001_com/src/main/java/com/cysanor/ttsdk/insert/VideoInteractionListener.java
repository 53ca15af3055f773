package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Clicks and impressions of the video layout, as the SDK reports them for the registered views; it works as
 * {@link GeneralInteractionListener}.
 */
class VideoInteractionListener extends GeneralInteractionListener {
    VideoInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
