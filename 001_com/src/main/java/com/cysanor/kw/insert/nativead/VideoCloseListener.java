package com.cysanor.kw.insert.nativead;

/**
 * Close button of the video layout; it works as {@link CloseClickListener}.
 */
class VideoCloseListener extends CloseClickListener {
    VideoCloseListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
