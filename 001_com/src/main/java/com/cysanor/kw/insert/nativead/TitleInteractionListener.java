package com.cysanor.kw.insert.nativead;

/**
 * Clicks and impressions of the top-title video layout, as the SDK reports them for the registered views;
 * it works as {@link BannerInteractionListener}.
 */
class TitleInteractionListener extends BannerInteractionListener {
    TitleInteractionListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
