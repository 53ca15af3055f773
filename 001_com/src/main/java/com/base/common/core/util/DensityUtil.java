package com.base.common.core.util;

import android.content.Context;

/** Converts sizes between dp and pixels with the screen's density. */
public class DensityUtil {

    private DensityUtil() {
    }

    /** dp in pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
