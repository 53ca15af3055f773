package com.ixneren.player.notification;

import com.cysanor.player.player.AdLoadCallback;

/**
 * Redraws the notification's play/pause button when the player starts or stops.
 */
class NotificationPlayerListener implements AdLoadCallback {
    final PlayerNotification notification;

    NotificationPlayerListener(PlayerNotification notification) {
        this.notification = notification;
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        notification.refreshNotification();
    }
}
