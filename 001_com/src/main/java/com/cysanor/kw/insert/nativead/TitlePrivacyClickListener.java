package com.cysanor.kw.insert.nativead;

import com.kwad.sdk.api.KsNativeAd;

/**
 * The privacy policy link in the compliance row of the top-title video layout; it works as
 * {@link PrivacyClickListener}.
 */
class TitlePrivacyClickListener extends PrivacyClickListener {
    TitlePrivacyClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        super(renderer, ad);
    }
}
