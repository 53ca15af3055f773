package com.ixneren.readerapi.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the given context's screen density.
 */
public class DensityUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }
}
