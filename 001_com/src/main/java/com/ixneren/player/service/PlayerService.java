package com.ixneren.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cysanor.player.player.AudioPlayer;
import com.ixneren.player.notification.PlayerNotification;

/**
 * Keeps listening alive in the background: while it runs, the player notification is in the
 * foreground. It registers itself with PlayerServiceHolder; stop ends it and its notification.
 */
public class PlayerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PlayerServiceHolder.getInstance().setService(this);
        PlayerNotification.getInstance(getApplicationContext()).startForeground(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stops the audio, leaves the foreground, drops the notification and ends the service. */
    public void stop() {
        AudioPlayer.getInstance(this).stop();
        PlayerNotification notification = PlayerNotification.getInstance(getApplicationContext());
        notification.removeForeground(this);
        notification.cancelNotification();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (PlayerServiceHolder.getInstance().getService() == this) {
            PlayerServiceHolder.getInstance().clear();
        }
        super.onDestroy();
    }
}
