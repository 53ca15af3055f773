package com.cysanor.kw.insert.nativead;

/**
 * Close button of the image layout: the same as the banner layout's.
 */
class ImageCloseListener extends CloseClickListener {

    ImageCloseListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
