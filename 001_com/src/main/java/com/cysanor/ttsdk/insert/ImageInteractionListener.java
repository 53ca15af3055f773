package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Clicks and impressions of the image layout, as the SDK reports them for the registered views; it works as
 * {@link GeneralInteractionListener}, with the label empty.
 */
class ImageInteractionListener extends GeneralInteractionListener {
    ImageInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener, "");
    }
}
