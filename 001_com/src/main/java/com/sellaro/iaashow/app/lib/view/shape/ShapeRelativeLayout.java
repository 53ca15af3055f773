package com.sellaro.iaashow.app.lib.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * RelativeLayout whose corners are rounded: its background and children are clipped to a rounded
 * rectangle (cards and dialogs).
 */
public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeOutline.roundCorners(this);
    }
}
