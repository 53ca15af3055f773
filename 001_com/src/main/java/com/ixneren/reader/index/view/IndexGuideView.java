package com.ixneren.reader.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The first-run guide laid over the main frame; the frame is told when it goes away.
 */
public class IndexGuideView extends FrameLayout {

    /**
     * Told when the guide is dismissed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    public IndexGuideView(Context context) {
        super(context);
    }

    public IndexGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
