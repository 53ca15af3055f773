package com.cysanor.kw.insert.nativead;

/**
 * Details button of the video layout; it works as {@link ImageDetailsClickListener}.
 */
class VideoDetailsClickListener extends ImageDetailsClickListener {
    VideoDetailsClickListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
