package com.obsalio.bookreader.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 视图工具：dp 与 px 换算、状态栏高度、图标着色
 */
public class ViewUtils {

    /** dp to px, rounded (uses the system display density, so it works before any Activity). */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The status bar height in px (0 when the system does not declare it). */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The space above a page's header: the status bar, which the full-screen reader draws under. */
    public static int getTopSpaceHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** A mutable copy of the drawable tinted with the colour (null stays null). */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
