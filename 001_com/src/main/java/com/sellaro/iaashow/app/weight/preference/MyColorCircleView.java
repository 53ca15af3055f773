/*
 * Draws a filled, anti-aliased circle centred in the view, with the view's shorter side as its
 * diameter. The colour is a fixed paint colour set in the constructor.
 */
package com.sellaro.iaashow.app.weight.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour preview of a preference row: a filled circle in the chosen colour.
 */
public class MyColorCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyColorCircleView(Context context) {
        this(context, null);
    }

    public MyColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2196F3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the shorter side keeps the circle inside the view. For example, a 40×24 px view
        // gives radius 12 at centre (20, 12).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
