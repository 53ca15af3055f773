package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Clicks and impressions of the live-room layout, as the SDK reports them for the registered views; it
 * works as {@link GeneralInteractionListener}.
 */
class LiveInteractionListener extends GeneralInteractionListener {
    LiveInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
