package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView whose marquee keeps running without focus (the ad notice bar). It reports
 * itself as focused, so the marquee set in the layout (ellipsize="marquee") always scrolls.
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Starts the marquee again from the first character, e.g. after the text changed or when the
     * bar leaves its window.
     */
    public void resetScroll() {
        setSelected(false);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    /**
     * Redraws the text where it is, without restarting the marquee.
     */
    public void refresh() {
        setSelected(true);
        invalidate();
    }
}
