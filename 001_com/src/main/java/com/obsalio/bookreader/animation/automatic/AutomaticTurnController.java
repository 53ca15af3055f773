package com.obsalio.bookreader.animation.automatic;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.obsalio.bookreader.manager.external.ReaderController;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

/**
 * 自动翻页：按所选速度定时翻到下一页。
 * The speed (0 slow .. 10 fast, stored as "Style"/"automatic_turn_speed") sets the time a page
 * stays: 30 s at the slowest, 5 s at the fastest. A tap on the page while turning shows the speed
 * panel, which pauses turning until it hides again.
 */
public class AutomaticTurnController {

    static final int MAX_SPEED = 10;

    private final ZLIntegerRangeOption speedOption =
            new ZLIntegerRangeOption("Style", "automatic_turn_speed", 0, MAX_SPEED, MAX_SPEED / 2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnTask = this::turn;
    private final AutomaticTurnPanel panel;
    private boolean running;

    /** parent: the page container (a ConstraintLayout) the speed panel is shown in. */
    public AutomaticTurnController(ViewGroup parent) {
        panel = new AutomaticTurnPanel(parent, this);
    }

    public void start() {
        running = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, getInterval());
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnTask);
    }

    public void resume() {
        start();
    }

    /** Turning ends for good; a shown panel slides away. */
    public void stop() {
        pause();
        panel.destroy();
    }

    public boolean isRunning() {
        return running;
    }

    public int getProgress() {
        return speedOption.getValue();
    }

    public void setProgress(int progress) {
        speedOption.setValue(progress);
    }

    /** How long a page stays, in ms. */
    long getInterval() {
        return 30000L - 2500L * getProgress();
    }

    /** A tap on the page: the panel shows (turning pauses) or hides (turning goes on). */
    public void togglePanel() {
        if (panel.isShowing()) {
            panel.hide();
        } else {
            panel.show();
        }
    }

    private void turn() {
        if (running) {
            ReaderController.getInstance().turnPage(1);
            handler.postDelayed(turnTask, getInterval());
        }
    }
}
