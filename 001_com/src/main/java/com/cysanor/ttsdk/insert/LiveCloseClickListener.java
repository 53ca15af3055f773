package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Close button of the live-room layout; it works as {@link GeneralCloseClickListener}.
 */
class LiveCloseClickListener extends GeneralCloseClickListener {
    LiveCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
