package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

/**
 * Close button of the video component layout; it works as {@link GeneralCloseClickListener}.
 */
class VideoCompCloseClickListener extends GeneralCloseClickListener {
    VideoCompCloseClickListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        super(renderer, listener);
    }
}
