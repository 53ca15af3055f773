package com.ixneren.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the broadcasts of the notification buttons and hands their action to the notification.
 */
class PlayerNotificationReceiver extends BroadcastReceiver {
    final NotificationActionHandler handler;

    PlayerNotificationReceiver(NotificationActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        handler.onAction(intent.getAction());
    }
}
