package com.cysanor.kw.insert.nativead;

import com.kwad.sdk.api.KsNativeAd;

/**
 * The permission list link in the compliance row of the video layout; it works as
 * {@link PermissionClickListener}.
 */
class VideoPermissionClickListener extends PermissionClickListener {
    VideoPermissionClickListener(NativeAdRenderer renderer, KsNativeAd ad) {
        super(renderer, ad);
    }
}
