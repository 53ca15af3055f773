package com.cysanor.ad.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.readerapi.utils.DensityUtils;

/**
 * Sizing helpers for the ad renderers: dp to pixels and fitting views and text to the space the
 * ad layout leaves.
 */
public class AdViewUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }

    /**
     * Sets the layout width; does nothing while the view has no layout params yet.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Shrinks the text size (in pixels) so that the whole text fits in space pixels along its
     * line, one character per text size. It never grows the text, and empty text or no space
     * leaves it as it is.
     */
    public static void setTextViewTextSizePx(Context context, TextView textView, int width, int space) {
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text) || space <= 0) {
            return;
        }
        float size = (float) space / text.length();
        if (size < textView.getTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
