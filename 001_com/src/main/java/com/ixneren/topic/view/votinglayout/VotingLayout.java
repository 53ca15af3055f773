/*
 * Builds a vertical list of option rows from a list of names and reports the index of a tapped row
 * to a single listener. setOptions rebuilds every row on each call.
 */
package com.ixneren.topic.view.votinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The options of a topic's PK vote, one row each; a tap on a row tells the listener its index.
 */
public class VotingLayout extends LinearLayout {

    public interface OnVoteClickListener {
        void onItemClick(int position);
    }

    /**
     * Read when a row is tapped, not when rows are built, so a listener set after setOptions still
     * gets taps; while it is null, taps do nothing.
     */
    private OnVoteClickListener listener;

    public VotingLayout(Context context) {
        this(context, null);
    }

    public VotingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnVoteClickListener(OnVoteClickListener listener) {
        this.listener = listener;
    }

    /** Shows one row per option name. */
    public void setOptions(List<String> names) {
        // Earlier rows are cleared first, so a null list leaves the layout empty and a repeated
        // call never stacks rows.
        removeAllViews();
        if (names == null) {
            return;
        }
        // 10dp in pixels: a density of 2.0 gives 20 pixels of padding on each side, and the cast
        // drops any fraction.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            // Copied to an effectively final local so each lambda keeps its own index; the first
            // row reports 0.
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(names.get(i));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.DKGRAY);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
