package com.ixneren.player.service;

/**
 * The running PlayerService, if any, so the notification's close button can stop it.
 */
public class PlayerServiceHolder {
    private static final PlayerServiceHolder INSTANCE = new PlayerServiceHolder();

    private PlayerService service;

    private PlayerServiceHolder() {
    }

    public static PlayerServiceHolder getInstance() {
        return INSTANCE;
    }

    /** Null while no service runs. */
    public PlayerService getService() {
        return service;
    }

    public void setService(PlayerService service) {
        this.service = service;
    }

    public void clear() {
        service = null;
    }
}
