/*
 * Hosts the reader view and turns drags on it into pull-down gestures through a ViewDragHelper
 * whose callback receives this view. dispatchTouchEvent records whether each gesture began in the
 * upper half, onInterceptTouchEvent lets the helper decide whether to take over, and onTouchEvent
 * feeds it the rest of the gesture. computeScroll keeps the settle animation running after
 * release. getRun combines the hosting ReaderActivity's state with the touch flag to say whether a
 * pull may proceed, and onSizeChanged keeps the height-based thresholds current.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreaderlibrary.R;

public class PullDownView extends ConstraintLayout {
    boolean intercepting=false;
    ViewDragHelper dragHelper;
    // 状态1，默认
    int dragState = 1;
    /**
     * Static, so every instance shares the values from the most recent size change: a quarter of
     * the height and half of that.
     */
    static int dragThreshold;
    static int halfThreshold;
    ReaderActivity activity;
    ReaderView readerView;

    public PullDownView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns true only when every check passes: the activity is running and has a page number of
     * 0 or more, with no book detail shown and settings finished. It must not be showing progress,
     * animating, closing the menu, long-press opening or auto-scrolling, and the gesture must have
     * begun in the top half.
     */
    final boolean getRun() {
        if (null == activity || activity.isFinishing()) {
            return false;
        }
        if (activity.getShowPageNumber() < 0) {
            return false;
        }
        if (activity.isShowBookDetail()) {
            return false;
        }
        if (!activity.settingEnd()) {
            return false;
        }
        //设置阅读进度时，直接return
        if (activity.justPregressShow()) {
            return false;
        }
        //正在播放动画时，return
        if (activity.isAniRun()) {
            return false;
        }
        //点击菜单关闭，return
        if (activity.closeMenu()) {
            return false;
        }
        //按下点不在上半屏时，return
        if (!touchInTopArea) {
            return false;
        }
        if (activity.longPressToOpen()) {
            return false;
        }
        //自动滚屏打开着，直接return
        if (activity.automaticTurnOpen()) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        //处理拖动松开后的回弹效果
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }
    private int viewWidth;
    private int viewHeight;
    private boolean touchInTopArea;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // This runs before interception, so touchInTopArea is fresh for the whole gesture. The
            // raw screen Y is compared with half of this view's height; in a 1920 pixel tall view,
            // a press at Y 900 counts as top and a press at 1000 does not.
            if (MotionEvent.ACTION_DOWN == ev.getAction()) {
                touchInTopArea=false;
                if(ev.getRawY()<viewHeight/2){
                    touchInTopArea=true;
                }
            }

        }catch (Exception e){

        }
        return super.dispatchTouchEvent(ev);
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWith() {
        return viewWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        readerView = findViewById(R.id.readView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean bInterceptTouchEvent = false;
        //每次结束，并清空状态
        if (ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP) {

            // Up or cancel ends the gesture: the helper's drag state is reset and nothing is
            // intercepted.
            dragHelper.cancel();
            bInterceptTouchEvent = false;
        } else {
            // Every event that does not end the gesture resets intercepting and then leaves the
            // decision to the helper; an exception from the helper counts as not intercepting.
            intercepting = false;
            try {
                //判断触点是否应该被拦截
                bInterceptTouchEvent = dragHelper.shouldInterceptTouchEvent(ev);
            } catch (Exception e) {
                Log.e("滑动失败", "1--" + e.getMessage());
                bInterceptTouchEvent = false;
            }
        }
        return bInterceptTouchEvent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1920 pixel height, dragThreshold becomes 480 and halfThreshold 240.
        if (w != oldw || h != oldh) {
            viewWidth = w;
            viewHeight = h;
            dragThreshold = viewHeight / 4;
            halfThreshold = dragThreshold / 2;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //把触点数据传递给相应的对象进行处理
        try {
            // Always returning true keeps the rest of the gesture coming to this view, even when
            // the helper throws.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            Log.e("滑动失败", "2--" + e.getMessage());
        }
        return true;//自己处理返回true
    }

    public void removeViewDelayed(final View view) {
        // Posts the removal so it runs after the current event or layout pass, rather than
        // removing the child immediately.
        post(new Runnable() {
            @Override
            public void run() {
                PullDownView.this.removeView(view);
            }
        });
    }

    private void init(Context context) {
        // The context must be a ReaderActivity, otherwise this cast throws during construction.
        activity = (ReaderActivity) context;
        dragHelper = ViewDragHelper.create(this, new PullDownDragCallback(this));
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
