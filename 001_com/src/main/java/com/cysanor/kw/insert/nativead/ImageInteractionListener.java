package com.cysanor.kw.insert.nativead;

/**
 * Clicks and impressions of the image layout: reported as the banner layout's are.
 */
class ImageInteractionListener extends BannerInteractionListener {

    ImageInteractionListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
