package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main frame's bottom tab bar: one text tab per MenuItem, side by side with equal width. A
 * tap selects the tab (highlighted colour) and reports its position and item to the listener.
 */
public class BottomMenuView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#F77325");

    private final List<MenuItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, MenuItem item);
    }

    /**
     * One tab: its key (the frame's tab index) and title.
     */
    public static class MenuItem {
        private final int key;
        private final String title;

        public MenuItem(int key, String title) {
            this.key = key;
            this.title = title;
        }

        public int getKey() {
            return key;
        }
    }

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(final MenuItem item) {
        final int position = items.size();
        TextView tab = new TextView(getContext());
        tab.setText(item.title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(13);
        tab.setTextColor(COLOR_NORMAL);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
                if (listener != null) {
                    listener.onMenuItemClick(position, item);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        items.add(item);
        tabs.add(tab);
    }

    /**
     * Highlights the tab whose item has this key, without telling the listener.
     */
    public void selectKey(int key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey() == key) {
                select(i);
                return;
            }
        }
    }

    /**
     * The key of the tab with this title, or -1.
     */
    public int keyOf(String title) {
        for (MenuItem item : items) {
            if (item.title.equals(title)) {
                return item.getKey();
            }
        }
        return -1;
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
