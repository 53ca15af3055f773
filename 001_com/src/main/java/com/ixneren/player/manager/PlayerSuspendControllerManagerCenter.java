package com.ixneren.player.manager;

import com.ixneren.player.widget.PlayerSuspendControllerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The floating player controls shown over other screens (the reader's one among them). Closing
 * the player from its notification hides them all.
 */
public class PlayerSuspendControllerManagerCenter {
    private static final PlayerSuspendControllerManagerCenter INSTANCE = new PlayerSuspendControllerManagerCenter();

    private final List<PlayerSuspendControllerView> views = new CopyOnWriteArrayList<>();

    private PlayerSuspendControllerManagerCenter() {
    }

    public static PlayerSuspendControllerManagerCenter getInstance() {
        return INSTANCE;
    }

    public void register(PlayerSuspendControllerView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public void unregister(PlayerSuspendControllerView view) {
        views.remove(view);
    }

    /** Hides every floating player control. */
    public void closePlayerSuspendView() {
        for (PlayerSuspendControllerView view : views) {
            view.close();
        }
    }
}
