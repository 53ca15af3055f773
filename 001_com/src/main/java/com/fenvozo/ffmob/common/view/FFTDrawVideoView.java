package com.fenvozo.ffmob.common.view;

import android.content.Context;
import android.widget.VideoView;

/**
 * The VideoView of the ffmob draw-video ads. Fullscreen fills the width it is given and keeps
 * the 16:9 height otherwise; the measured size goes to the listener so the cover image can match it.
 */
public class FFTDrawVideoView extends VideoView {

    /**
     * Receives the width and height measured for the video surface.
     */
    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    private SizeChangeListener measureListener;
    private boolean fullscreen;
    private String pathUrl;

    public FFTDrawVideoView(Context context) {
        super(context);
    }

    public void setMeasurelistener(SizeChangeListener listener) {
        this.measureListener = listener;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * The network address the video streams from; kept for logging and retries.
     */
    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fullscreen) {
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            int width = getDefaultSize(0, widthMeasureSpec);
            setMeasuredDimension(width, width * 9 / 16);
        }
        if (measureListener != null) {
            measureListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
