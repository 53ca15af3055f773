package com.cysanor.player.player;

/**
 * Listener of the audio player's state, registered with PlayerManagerCenter (e.g. by the player
 * notification, to redraw its play/pause button).
 */
public interface AdLoadCallback {
    void onPlayStateChanged(boolean isPlaying);
}
