package com.cysanor.kw.insert.nativead;

/**
 * Close button of the top-title video layout; it works as {@link CloseClickListener}.
 */
class TitleCloseListener extends CloseClickListener {
    TitleCloseListener(NativeAdRenderer renderer) {
        super(renderer);
    }
}
