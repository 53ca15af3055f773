package com.cysanor.kw.insert.nativead;

import com.kwad.sdk.api.KsNativeAd;

/**
 * The privacy policy link in the compliance row of the video layout; it works as
 * {@link PrivacyClickListener}.
 */
class VideoPrivacyClickListener extends PrivacyClickListener {
    VideoPrivacyClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        super(renderer, ad);
    }
}
