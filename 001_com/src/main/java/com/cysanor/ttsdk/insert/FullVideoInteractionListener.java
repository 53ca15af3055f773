package com.cysanor.ttsdk.insert;

/**
 * Clicks and impressions of a GG-1 video ad that fills the whole container; it works as
 * {@link FullImageInteractionListener}, with the label VIDEO.
 */
class FullVideoInteractionListener extends FullImageInteractionListener {
    FullVideoInteractionListener(FeedAdRenderer renderer) {
        super(renderer, "VIDEO");
    }
}
