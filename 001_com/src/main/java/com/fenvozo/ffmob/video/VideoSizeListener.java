/*
 * When the video view reports a new size, copies that width and height into the sound button's
 * RelativeLayout params. The existing params object is changed in place rather than replaced.
 */
package com.fenvozo.ffmob.video;

import android.widget.RelativeLayout;

import com.fenvozo.ffmob.common.view.FFTVideoView;

class VideoSizeListener implements FFTVideoView.SizeChangeListener {
    final VideoAdPlayer videoAd;

    VideoSizeListener(VideoAdPlayer videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onSizeChanged(int w, int h) {

        final RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams)this.videoAd.soundButton.getLayoutParams();
        vp.width = w;
        vp.height = h;
    }
}
