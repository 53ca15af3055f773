package com.cysanor.kw.insert.nativead;

import com.kwad.sdk.api.KsNativeAd;

/**
 * The permission list link in the compliance row of the image layout; it works as
 * {@link PermissionClickListener}.
 */
class ImagePermissionClickListener extends PermissionClickListener {
    ImagePermissionClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        super(renderer, ad);
    }
}
