// Stand-in for SwipeBackLayout (me.imid): a frame around the content that closes its activity when
// the user drags from the left edge past a third of the width, while the gesture is enabled.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private static final int EDGE_DP = 24;
    private boolean enableGesture = true;
    private boolean dragging;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableGesture && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() < EDGE_DP * getResources().getDisplayMetrics().density) {
            downX = ev.getX();
            dragging = true;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (ev.getX() - downX > getWidth() / 3f && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
        return true;
    }
}
