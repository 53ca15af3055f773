/*
 * A two-item order switch built in code: each item's click goes to choose, which ignores a tap on
 * the side already chosen, stores the new index, restyles both items through refresh and then
 * tells the listener. The starting "1" state is only displayed and never reported.
 */
package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "最热 | 最新" switch above a comment list. Tapping the side that is not chosen tells the
 * listener the new order: "1" hottest first, "2" newest first.
 */
public class BookCommentHotSwitch extends LinearLayout {

    /** Told the chosen order: "1" hottest first, "2" newest first. */
    public interface OnSwitchListener {
        void select(String index);
    }

    private final TextView hotView;
    private final TextView newView;
    private OnSwitchListener listener;
    private String selected = "1";

    public BookCommentHotSwitch(Context context) {
        this(context, null);
    }

    public BookCommentHotSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hotView = addItem("最热", "1");
        newView = addItem("最新", "2");
        refresh();
    }

    private TextView addItem(String text, String index) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(13);
        // 6 dp in pixels; density 2 gives 12 px on each side.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, 0, padding, 0);
        item.setOnClickListener(v -> choose(index));
        addView(item);
        return item;
    }

    private void choose(String index) {
        // A tap on the chosen side sends no second callback.
        if (index.equals(selected)) {
            return;
        }
        selected = index;
        refresh();
        // Without a listener a tap still changes the display.
        if (listener != null) {
            listener.select(index);
        }
    }

    private void refresh() {
        hotView.setSelected("1".equals(selected));
        newView.setSelected("2".equals(selected));
        // The side that is not chosen is dimmed to half opacity.
        hotView.setAlpha(hotView.isSelected() ? 1f : 0.5f);
        newView.setAlpha(newView.isSelected() ? 1f : 0.5f);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }
}
