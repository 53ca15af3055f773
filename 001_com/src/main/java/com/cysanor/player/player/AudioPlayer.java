package com.cysanor.player.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The app's single audio player for listening to books. Other parts ask it whether something is
 * playing (to keep the app alive in the background, to draw the notification's play button).
 */
public class AudioPlayer {
    private static volatile AudioPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;

    private AudioPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AudioPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer(context);
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
