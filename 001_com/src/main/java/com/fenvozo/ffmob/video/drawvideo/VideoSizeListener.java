/*
 * Keeps the cover image the same size as the video: when the video view reports new dimensions,
 * they are written into the cover's RelativeLayout params, which initViews created.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.widget.RelativeLayout;

import com.fenvozo.ffmob.common.view.FFTDrawVideoView;

class VideoSizeListener implements FFTDrawVideoView.SizeChangeListener {
    final VideoAdView owner;

    VideoSizeListener(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.coverView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }
}
