/*
 * An ImageSpan that centres its drawable on the vertical middle of the text line rather than
 * sitting it on the baseline. getSize widens the line's font metrics to fit the drawable around
 * that middle, and draw translates the canvas so the drawable lands there.
 */
package com.ixneren.reader.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // save/restore brackets the translate so later spans and text on the same canvas are not
        // shifted.
        canvas.save();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int fontHeight = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2;
        // y is the baseline, so this is the midpoint between the ascent and descent lines. With
        // ascent -30 and descent 10, fontHeight is 20 and centerY is y-10; a 24px drawable then
        // gets transY y-22 and spans y-22 to y+2.
        int centerY = y + fontMetricsInt.descent - fontHeight;
        int drawableHeight = (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        int transY = centerY - drawableHeight;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // The metrics are null when only the width is asked for, and then only rect.right is
        // returned.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // The centre is taken relative to the baseline. With ascent -30 and descent 10 it is
            // -10, so a 24px drawable sets ascent/top to -22 and descent/bottom to 2.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fontMetricsInt.ascent = centerY - drHeight / 2;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = centerY + drHeight / 2;
            fontMetricsInt.descent = fontMetricsInt.bottom;
        }
        return rect.right;
    }
}
