package com.ixneren.reader.util;

import android.app.Activity;
import android.view.View;

/**
 * Keeps a page's content fitted to its window when the screen size changes (rotation, split
 * screen): the new size is remembered and the content laid out again.
 */
public class ScreenHelper {

    private final Activity activity;
    private int screenHeight;
    private int screenWidth;
    private boolean multiWindow;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void onScreenSizeChanged(int height, int width, boolean inMultiWindowMode) {
        if (height == screenHeight && width == screenWidth && inMultiWindowMode == multiWindow) {
            return;
        }
        screenHeight = height;
        screenWidth = width;
        multiWindow = inMultiWindowMode;
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
        }
    }
}
