package com.ixneren.player.notification;

/**
 * What the notification buttons ask of the player: play or pause, seek 15 s either way, next or
 * previous chapter.
 */
public interface PlaybackController {
    void play();

    void pause();

    void addFifteen();

    void lessFifteen();

    void next();

    void previous();
}
