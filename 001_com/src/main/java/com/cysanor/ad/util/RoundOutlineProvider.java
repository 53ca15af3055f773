package com.cysanor.ad.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline for ad views that clip to their outline. With mode 1 only the top
 * corners are rounded: the outline reaches one radius below the view, so the bottom stays square.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private static final int MODE_ALL = 0;
    private static final int MODE_TOP = 1;

    private final float radius;
    private final int mode;

    public RoundOutlineProvider(float radius) {
        this(radius, MODE_ALL);
    }

    public RoundOutlineProvider(float radius, int mode) {
        this.radius = radius;
        this.mode = mode;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int bottom = view.getHeight();
        if (mode == MODE_TOP) {
            bottom += (int) radius;
        }
        outline.setRoundRect(0, 0, view.getWidth(), bottom, radius);
    }
}
