package com.ixneren.reader.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of tab labels above a pager; the host adds the tabs and styles the selected one.
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTabView(TextView tab, LinearLayout.LayoutParams lp) {
        addView(tab, lp);
    }
}
