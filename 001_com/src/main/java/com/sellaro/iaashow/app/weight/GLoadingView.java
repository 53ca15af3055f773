/*
 * Draws a 270-degree arc and moves its start angle on every draw while the view is shown, so it
 * spins without an animator. Once hidden, it stops asking for frames.
 */
package com.sellaro.iaashow.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner of the loading dialog: an arc that turns while the view is shown.
 */
public class GLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public GLoadingView(Context context) {
        this(context, null);
    }

    public GLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF6A00);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the round caps inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (isShown()) {
            // At 10 degrees per 16 ms, one turn takes 36 frames, about 0.6 s. The modulo keeps the
            // angle below 360.
            angle = (angle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
