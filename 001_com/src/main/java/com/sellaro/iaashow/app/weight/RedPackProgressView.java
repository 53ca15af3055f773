/*
 * Draws a horizontal bar: a rounded rectangle in backgroundColor fills the padded bounds, and a
 * progressColor rectangle covers progress / max of its width, clipped to the rounded shape. The
 * constructor reads colors and text size from the RedPackProgress styleable and builds the paints.
 * onSizeChanged sets the bounds that onDraw reads. progress and max are plain fields, and nothing
 * here calls invalidate when they change.
 */
package com.sellaro.iaashow.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.sellaro.iaashow.R;

public class RedPackProgressView extends View {

    public Paint backgroundPaint;
    public Paint progressPaint;

    public int max = 100;
    public int backgroundColor = 0xffb4391b;
    public int progressColor = 0xffffdca7;
    public RectF progressRect = new RectF();
    public int accentColor = 1000;
    public int textSize = 10;
    public int textColor = Color.BLACK;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public float cornerRadius = 20f;
    public RectF bounds = new RectF();
    public float progress;
    public Context context;


    public RedPackProgressView(Context context) {
        this(context, null);
    }

    public RedPackProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The indices below are positions within the RedPackProgress styleable array. Each read
        // falls back to the field's initial value when the attribute is absent.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.RedPackProgress);
        backgroundColor = styledAttrs.getColor(3, backgroundColor);
        progressColor = styledAttrs.getColor(6, progressColor);
        accentColor = styledAttrs.getColor(2, accentColor);
        styledAttrs.getBoolean(5, false);
        textColor = styledAttrs.getColor(0, textColor);
        // The fallback is the initial 10 taken as sp and converted to pixels with the display
        // metrics.
        textSize = styledAttrs.getDimensionPixelOffset(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        styledAttrs.recycle();


        // setup colors and paints
        int backgroundColor = this.backgroundColor;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔颜色
        backgroundPaint.setColor(backgroundColor);
        //设置抗锯齿
        backgroundPaint.setAntiAlias(true);
        //设置笔触样式
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔样式
        backgroundPaint.setStyle(Paint.Style.FILL);
        int progressColor = this.progressColor;
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔颜色
        progressPaint.setColor(progressColor);
        //设置抗锯齿
        progressPaint.setAntiAlias(true);
        //设置笔触样式
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔样式
        progressPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer makes the SRC_ATOP mode below composite only against the rounded
        // background drawn into it, not against what is already on the canvas.
        int saved = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        // The right edge sits at progress / max of the width. With bounds 10..210 and max 100,
        // progress 30 ends at 10 + 30 * 200 / 100 = 70.
        progressRect.set(bounds.left, bounds.top, bounds.left + (progress * bounds.width() / max), bounds.bottom);

        // SRC_ATOP paints only where the layer already has background pixels, so the square
        // progress rectangle takes on the rounded corners.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        canvas.drawRect(progressRect, progressPaint);

        canvas.restoreToCount(saved);
        // Cleared after the layer is restored, so the shared paint carries no transfer mode
        // outside this draw.
        progressPaint.setXfermode(null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are the view minus its padding. For example, width 300 with 10 px padding on each
        // side gives left 10 and right 290.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

}
