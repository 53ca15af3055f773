package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Close button of the compact layout; it works as {@link GeneralCloseClickListener}.
 */
class CompactCloseClickListener extends GeneralCloseClickListener {
    CompactCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
