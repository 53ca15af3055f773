package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery icon in the page footer (page_book_electric): an outline with a small cap on the
 * right and a fill for the charge level (0..100), drawn in the reader's text colour.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int electric = 100;
    private int color = Color.GRAY;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The charge level in percent; values outside 0..100 are clamped. */
    public void setElectric(int electric) {
        this.electric = Math.max(0, Math.min(100, electric));
        invalidate();
    }

    public void setStyleColor(int color) {
        this.color = color;
        invalidate();
    }

    /** The page is gone: nothing is held, the icon just stops drawing a level. */
    public void release() {
        electric = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float stroke = Math.max(1f, h / 10f);
        float capWidth = Math.max(2f, w / 12f);
        float bodyRight = w - capWidth;
        paint.setColor(color);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, stroke, stroke, paint);

        paint.setStyle(Paint.Style.FILL);
        rect.set(bodyRight, h / 3, w, h * 2 / 3);
        canvas.drawRect(rect, paint);

        float inset = stroke * 2;
        float fillWidth = (bodyRight - inset * 2) * electric / 100f;
        if (fillWidth > 0) {
            rect.set(inset, inset, inset + fillWidth, h - inset);
            canvas.drawRect(rect, paint);
        }
    }
}
