/*
 * A TextSwitcher that shows one line of its adapter at a time and moves to the next line every 3
 * seconds while attached to a window. setAdapter resets to the first line, and the attach and
 * detach callbacks start and stop the shared timer. The current position is also what a tap
 * reports to the adapter.
 */
package com.ixneren.topic.view.textswitcher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * The topic information bar: one line at a time from its adapter, moving on every few seconds
 * while attached. A tap runs the shown line's action through the adapter's listener.
 */
public class TopicTextSwitcher extends TextSwitcher {

    private static final long INTERVAL_MS = 3000L;

    private TopicAdvertAdapter adapter;
    /**
     * Index of the line on screen; both the timer and the tap listener use it.
     */
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one line the timer does not reschedule itself, so the bar stays still.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 3 lines, position 2 moves to 0.
                position = (position + 1) % adapter.getCount();
                setText(adapter.getItem(position).getTitle());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TopicTextSwitcher(Context context) {
        this(context, null);
    }

    public TopicTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView view = new TextView(getContext());
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTextColor(Color.DKGRAY);
            return view;
        });
        setOnClickListener(v -> {
            if (adapter != null) {
                adapter.onClick(position);
            }
        });
    }

    /** Shows the lines of adapter from the first; hides the bar when it has none. */
    public void setAdapter(TopicAdvertAdapter adapter) {
        // Stops the old timer first, so two timers never run at once.
        removeCallbacks(next);
        this.adapter = adapter;
        position = 0;
        if (adapter == null || adapter.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Shows the first line without the switch animation.
        setCurrentText(adapter.getItem(0).getTitle());
        // If the view is not yet attached, onAttachedToWindow starts the timer later.
        if (isAttachedToWindow()) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first, so repeated attaches still leave only one pending step.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
