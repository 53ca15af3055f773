package com.ixneren.player.notification;

/**
 * Receives the action of a tapped notification button (one of PlayerNotification's action
 * strings).
 */
public interface NotificationActionHandler {
    void onAction(String action);
}
