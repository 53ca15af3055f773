package com.cysanor.kw.insert.nativead;

import com.kwad.sdk.api.KsNativeAd;

/**
 * The privacy policy link in the compliance row of the image layout; it works as
 * {@link PrivacyClickListener}.
 */
class ImagePrivacyClickListener extends PrivacyClickListener {
    ImagePrivacyClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        super(renderer, ad);
    }
}
