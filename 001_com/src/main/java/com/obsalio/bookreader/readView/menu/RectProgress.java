/*
 * Draws a seek bar and turns touches into a progress value from 0 to max. Both setProgress and
 * dragging clamp the value, clear init and redraw; a drag also passes the value to the listener.
 * While init is true only the track is drawn, and the first touch still reports a value even if it
 * equals the stored one. Colour setters don't redraw, so new colours show on the next draw.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A flat seek bar of the reader menus (chapter progress, brightness, line spacing): a rounded
 * track, the progress fill and a round thumb (an outer and an inner circle). Dragging reports
 * start, each change (progress, max) and stop to the listener.
 */
public class RectProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int bgColor = 0xFFE0E0E0;
    private int progressColor = 0xFF999999;
    private int circlePointColor = 0xFFFFFFFF;
    private int outerCirclePointColor = 0xFF666666;
    /** True while the bar has not been given a position yet: no fill and no thumb are drawn. */
    private boolean init;
    private RectProgressListener listener;

    public RectProgress(Context context) {
        this(context, null);
    }

    public RectProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangedListener(RectProgressListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // Max is at least 1, because onDraw and moveTo divide by it.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the bar; with notify the listener hears the change as if dragged. */
    public void setProgress(int progress, boolean notify) {
        // The value is clamped to 0..max: with max 100, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        // Any explicit position ends the unplaced state, so the fill and thumb appear.
        init = false;
        invalidate();
        if (notify && listener != null) {
            // The listener hears the clamped value, not the requested one.
            listener.onProgressChanged(this.progress, max);
        }
    }

    public void setInit(boolean init) {
        this.init = init;
        invalidate();
    }

    /**
     * The colour setters don't invalidate; the new colour shows on the next draw.
     */
    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    /** The thumb's inner circle. */
    public void setCirclePointColor(int color) {
        circlePointColor = color;
    }

    /** The thumb's outer circle. */
    public void setOuterCirclePointColor(int color) {
        outerCirclePointColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The track is inset by the thumb radius on both sides, so the thumb never overflows. For
        // h 40 and w 300: radius 20, track 10 high from y 15, spanning x 20..280.
        float radius = h / 2;
        float trackHeight = h / 4;
        float top = (h - trackHeight) / 2;
        float left = radius;
        float right = w - radius;

        paint.setColor(bgColor);
        rect.set(left, top, right, top + trackHeight);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint);
        // While unplaced, only the empty track is drawn.
        if (init) {
            return;
        }
        // Worked example: progress 50 of 100 with a track from 20 to 280 gives x = 20 + 260 × 0.5
        // = 150.
        float x = left + (right - left) * progress / max;
        paint.setColor(progressColor);
        rect.set(left, top, x, top + trackHeight);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint);

        paint.setColor(outerCirclePointColor);
        canvas.drawCircle(x, h / 2, radius, paint);
        paint.setColor(circlePointColor);
        canvas.drawCircle(x, h / 2, radius / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the horizontal drag once the finger is
                // down.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onProgressStart();
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied before the stop callback, so the listener sees the
                // final value first.
                moveTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onProgressStop();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float radius = getHeight() / 2f;
        float width = getWidth() - radius * 2;
        if (width <= 0) {
            return;
        }
        // Inverse of the drawing maths: x 150, radius 20, width 260 gives (130 / 260) × 100 = 50.
        int value = Math.round((x - radius) / width * max);
        value = Math.max(0, Math.min(max, value));
        // Unchanged values are skipped unless the bar is still unplaced, so the first touch always
        // reports.
        if (value != progress || init) {
            setProgress(value, true);
        }
    }

    /** Told when a drag starts, on each change (progress, max) and when it stops. */
    public interface RectProgressListener {

        void onProgressStart();

        void onProgressChanged(int progress, int max);

        void onProgressStop();
    }
}
