package com.cysanor.player.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of the audio player and tells them when it starts or stops playing.
 */
public class PlayerManagerCenter {
    private static final PlayerManagerCenter INSTANCE = new PlayerManagerCenter();

    private final List<AdLoadCallback> listeners = new CopyOnWriteArrayList<>();

    private PlayerManagerCenter() {
    }

    public static PlayerManagerCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(AdLoadCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdLoadCallback listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that the player started or stopped playing. */
    public void notifyPlayStateChanged(boolean isPlaying) {
        for (AdLoadCallback listener : listeners) {
            listener.onPlayStateChanged(isPlaying);
        }
    }

}
