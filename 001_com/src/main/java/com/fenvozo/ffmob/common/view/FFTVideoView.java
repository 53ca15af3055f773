package com.fenvozo.ffmob.common.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * The VideoView of the ffmob video ads. It tells a listener the size it measured, so overlays
 * laid over the video can take the same size.
 */
public class FFTVideoView extends VideoView {

    /**
     * Receives the width and height measured for the video surface.
     */
    public interface SizeChangeListener {
        void onSizeChanged(int w, int h);
    }

    private SizeChangeListener sizeChangeListener;

    public FFTVideoView(Context context) {
        super(context);
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
