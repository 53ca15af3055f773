/*
 * Plays a book's chapters one at a time, building a new MediaPlayer for each chapter and preparing
 * it asynchronously. open stores the book and its chapter list, then starts the service and the
 * notification. The notification's buttons then call play, pause, the seeks, next and previous.
 * These all work on the shared mediaPlayer, prepared flag and index. Each state change ends in
 * changed, which passes isPlaying to PlayerManagerCenter's listeners.
 */
package com.cysanor.player.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.player.notification.PlaybackController;
import com.ixneren.player.notification.PlayerNotification;
import com.ixneren.player.service.PlayerService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's single audio player for listening to books: it plays the audio of a book's chapters
 * (Chapter.getMp3Path) one at a time with a MediaPlayer, keeps PlayerService and its notification
 * up while a book is open, and takes the notification's buttons (PlaybackController). Every start
 * and stop is told to PlayerManagerCenter's listeners.
 */
public class AudioPlayer implements PlaybackController {
    /**
     * Seek step in milliseconds, the unit MediaPlayer.seekTo takes.
     */
    private static final int SEEK_STEP = 15000;
    private static volatile AudioPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until release; resuming and seeking wait for it, since the player
     * is still preparing before then.
     */
    private boolean prepared;
    private final List<Chapter> chapters = new ArrayList<>();
    private int index;
    private String bookId;
    private String bookName;
    private String author;
    private String cover;

    private AudioPlayer(Context context) {
        // The application context is kept, so the singleton holds on to no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AudioPlayer getInstance(Context context) {
        // Volatile plus the second null check inside the lock mean two threads calling at once
        // still build only one player.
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
        // MediaPlayer.isPlaying throws IllegalStateException in some states; that counts as not
        // playing.
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Plays the chapter at position of the book's chapters, with the player notification shown. */
    public void open(String bookId, String bookName, String author, String cover, List<Chapter> chapters, int position) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.cover = cover;
        // The chapters are copied into this player's own list, so later changes to the caller's
        // list do not shift index.
        this.chapters.clear();
        this.chapters.addAll(chapters);
        context.startService(new Intent(context, PlayerService.class));
        PlayerNotification notification = PlayerNotification.getInstance(context);
        notification.setListener(this);
        notification.show();
        playChapter(position);
    }

    public String getBookId() {
        return bookId;
    }

    /** The chapter being played, or null before a book is open. */
    public Chapter getChapter() {
        return index < chapters.size() ? chapters.get(index) : null;
    }

    private void playChapter(int position) {
        // An index outside the list changes nothing, so next on the last chapter and previous on
        // the first do nothing.
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        index = position;
        Chapter chapter = chapters.get(index);
        PlayerNotification.getInstance(context).updateInfo(bookId, bookName + " " + chapter.getName(), author, cover);
        // The old player is released before the new one is built, so two chapters never play at
        // once.
        release();
        if (!TextUtils.isEmpty(chapter.getMp3Path())) {
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                changed();
            });
            // At the end of a chapter the listeners are only told; no next chapter is started.
            player.setOnCompletionListener(mp -> changed());
            player.setOnErrorListener((mp, what, extra) -> {
                release();
                changed();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            });
            try {
                player.setDataSource(chapter.getMp3Path());
                player.prepareAsync();
            } catch (IOException | RuntimeException e) {
                release();
            }
        }
        // Reports false right away, since a preparing player is not playing; onPrepared reports
        // true later.
        changed();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void changed() {
        PlayerManagerCenter.getInstance().notifyPlayStateChanged(isPlaying());
    }

    @Override
    public void play() {
        if (mediaPlayer == null) {
            // No player, as after stop or a failed source: the current chapter is built again from
            // its start.
            playChapter(index);
        } else if (prepared && !isPlaying()) {
            mediaPlayer.start();
            changed();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            changed();
        }
    }

    @Override
    public void addFifteen() {
        if (prepared) {
            // Clamped to the duration: at 50000 of 60000 ms it seeks to 60000.
            mediaPlayer.seekTo(Math.min(mediaPlayer.getCurrentPosition() + SEEK_STEP, mediaPlayer.getDuration()));
        }
    }

    @Override
    public void lessFifteen() {
        if (prepared) {
            // Clamped at zero: at 10000 ms it seeks to 0.
            mediaPlayer.seekTo(Math.max(mediaPlayer.getCurrentPosition() - SEEK_STEP, 0));
        }
    }

    @Override
    public void next() {
        playChapter(index + 1);
    }

    @Override
    public void previous() {
        playChapter(index - 1);
    }

    /** The player was closed: the audio stops. */
    public void stop() {
        // The chapter list and index stay, so a later play starts this chapter again.
        release();
        changed();
    }
}
