package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Clicks and impressions of the compact layout, as the SDK reports them for the registered views; it works
 * as {@link GeneralInteractionListener}, with the label empty.
 */
class CompactInteractionListener extends GeneralInteractionListener {
    CompactInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener, "");
    }
}
