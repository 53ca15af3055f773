package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts reading time in the main process. The reader reports start, resume and pause; each pause
 * adds the span since the last start to the stored read time (UserPrefs.setReadTime) through a
 * DelayedTask on the main thread. When the local day changes, the count starts again at zero and
 * the ResetListener is told.
 */
public class CloudServiceHelper {
    private static volatile CloudServiceHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResetListener listener;
    private boolean started;
    private long startTime;
    private String day;

    /**
     * Told when a new day begins and the daily read time is reset.
     */
    public interface ResetListener {
        void onReset();
    }

    private CloudServiceHelper() {
    }

    public static CloudServiceHelper getInstance() {
        if (instance == null) {
            synchronized (CloudServiceHelper.class) {
                if (instance == null) {
                    instance = new CloudServiceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts counting for this process (once); BaseApplication calls it in the main process.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        day = today();
    }

    public void setListener(ResetListener listener) {
        this.listener = listener;
    }

    /**
     * A book was opened; readTime is the reader's own mark for the session.
     */
    public void onBookStart(String readTime) {
        startTime = System.currentTimeMillis();
    }

    public void onBookResume(String readTime) {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reading stopped: the span since start or resume is counted. force counts it even when the
     * span is not positive (the day check still runs).
     */
    public void onBookPause(String readTime, boolean force) {
        long span = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        startTime = 0;
        handler.post(new DelayedTask(this, span, force));
    }

    void handleTask(long time, boolean force) {
        String now = today();
        if (day == null) {
            day = now;
        }
        if (!now.equals(day)) {
            day = now;
            UserPrefs.getInstance().setReadTime(0);
            if (listener != null) {
                listener.onReset();
            }
        }
        if (time > 0 || force) {
            UserPrefs.getInstance().setReadTime(UserPrefs.getInstance().getReadTime() + Math.max(time, 0));
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
