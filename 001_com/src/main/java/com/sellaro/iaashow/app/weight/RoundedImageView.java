/*
 * Clips an image view to a rounded rectangle. An outline provider reports a rounded rect the size
 * of the view, and clipping to that outline trims the image at the corners.
 */
package com.sellaro.iaashow.app.weight;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with rounded corners (covers, avatars): the view is clipped to a rounded rectangle.
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This converts six density-independent pixels to screen pixels once, at construction. At
        // density 3.0 the radius is 18 px.
        final float radius = 6 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this call the outline only shapes shadows, and the image would still draw square
        // corners.
        setClipToOutline(true);
    }
}
