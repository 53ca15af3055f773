/*
 * Shows a styled message as a toast from any thread. show stores the message and suffix in
 * package-visible static fields and posts one shared ToastRunnable to the main looper, which reads
 * those fields when it runs. Each call overwrites the fields before posting, so if two calls come
 * before the runnable executes, both runs show the second message. TextSizeColorSpan draws its
 * range at its own size and colour, centred on the line.
 */
package com.ixneren.reader.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable showRunnable = new ToastRunnable();
    static Toast toast;
    static String message;
    static boolean isLong;
    static String suffix;
    static TextView messageView;
    static ImageView background;

    public static void show(String message, String suffix) {
        ToastUtils.message = message;
        ToastUtils.isLong = true;
        ToastUtils.suffix = suffix;
        handler.post(showRunnable);
    }


    public static float spToPx(Context context, float spValue) {
        Resources r = context.getResources();
        // scaledDensity includes the user's font scale; for example, 25 sp at a scaledDensity of
        // 3.0 gives 75 px.
        float spPx = spValue * r.getDisplayMetrics().scaledDensity;
        return spPx;
    }


    /**
     * Replaces its text range with the same characters drawn at a fixed pixel size and colour.
     * getSize and draw build the same paint, so the width reserved for the range matches the width
     * drawn.
     */
    public static class TextSizeColorSpan extends ReplacementSpan {
        private float textSize;
        private int color;

        public TextSizeColorSpan(float textSize, int color) {
            super();
            this.textSize = textSize;
            this.color = color;
        }

        private TextPaint buildPaint(Paint paint) {
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setColor(color);
            textPaint.setTextSize(textSize);
            return textPaint;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            CharSequence subText = text.subSequence(start, end);
            TextPaint textPaint = buildPaint(paint);
            // Worked case: top 0, bottom 60, baseline y 45, ascent -30, descent 8 gives
            // (8+90-30)/2 = 34 against a line middle of 30. The baseline moves up 4 to 41, which
            // puts the glyph box, from 11 to 49, centred on 30.
            Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
            // 让文字在行内垂直居中
            int centerY = y - ((fmi.descent + y + y + fmi.ascent) / 2 - (bottom + top) / 2);
            canvas.drawText(subText.toString(), x, centerY, textPaint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {

            CharSequence subText = text.subSequence(start, end);
            Paint p = buildPaint(paint);
            // The font metrics in fm are left unchanged, so line height comes from the surrounding
            // text; the width is that of the resized text, truncated to an int.
            return (int) (p.measureText(subText.toString()));
        }

    }
}
