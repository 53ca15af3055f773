package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "获取验证码" button of the phone forms: once a code was requested, start() disables it and
 * counts the seconds down ("60s" … "1s") before the first text comes back.
 */
public class CountdownView extends TextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence idleText;
    private int secondsLeft;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the countdown; taps are ignored until it ends. */
    public void start() {
        if (secondsLeft > 0) {
            return;
        }
        idleText = getText();
        secondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (secondsLeft <= 0) {
            setText(idleText);
            setEnabled(true);
            idleText = null;
            return;
        }
        setText(secondsLeft + "s");
        secondsLeft--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        secondsLeft = 0;
        if (idleText != null) {
            run();
        }
        super.onDetachedFromWindow();
    }
}
