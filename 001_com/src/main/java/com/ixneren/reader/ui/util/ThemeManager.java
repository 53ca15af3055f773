package com.ixneren.reader.ui.util;

import java.util.Observable;

/**
 * App-wide day/night theme. Observers (NightModeObserver) are told of each change with the new
 * night-mode state as a Boolean. The first value is read from ReaderSettings.
 */
public class ThemeManager extends Observable {
    private static volatile ThemeManager instance;
    private boolean nightMode;

    private ThemeManager() {
        nightMode = ReaderSettings.getInstance().isNightMode();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        setChanged();
        notifyObservers(Boolean.valueOf(nightMode));
    }
}
