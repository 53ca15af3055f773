package com.cysanor.kw.insert.nativead;

import com.kwad.sdk.api.KsNativeAd;

/**
 * The permission list link in the compliance row of the top-title video layout; it works as
 * {@link PermissionClickListener}.
 */
class TitlePermissionClickListener extends PermissionClickListener {
    TitlePermissionClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        super(renderer, ad);
    }
}
