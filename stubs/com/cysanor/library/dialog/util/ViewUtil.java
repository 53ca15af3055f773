// Stand-in for XPopup's view helper (relocated as com.cysanor.library.dialog.util): draws a view into a bitmap.
package com.cysanor.library.dialog.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    public static Bitmap getViewBitmap(View view) {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
