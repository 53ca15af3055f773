package com.cysanor.kw.insert.nativead;

/**
 * Clicks and impressions of the video layout, as the SDK reports them for the registered views; it works as
 * {@link BannerInteractionListener}.
 */
class VideoInteractionListener extends BannerInteractionListener {
    VideoInteractionListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
