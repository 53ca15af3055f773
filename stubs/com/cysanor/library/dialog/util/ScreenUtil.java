// Stand-in for XPopup's screen-size helper (relocated as com.cysanor.library.dialog.util): the window height.
package com.cysanor.library.dialog.util;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
