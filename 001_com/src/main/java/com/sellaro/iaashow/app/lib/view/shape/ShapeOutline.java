/*
 * Rounds each shape layout when it is built. The outline reads the view's size each time it is
 * asked for, so it follows resizes, and clipping to it trims the background and the children
 * alike.
 */
package com.sellaro.iaashow.app.lib.view.shape;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips the shape layouts to a rounded rectangle (8dp corners). */
final class ShapeOutline {

    private ShapeOutline() {
    }

    static void roundCorners(View view) {
        // Converts 8dp to pixels; at density 2.0 the radius is 16px.
        final float radius = 8 * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
