// Stand-in for the Baidu Mobads ad SDK: portrait video view; shows a placeholder text, playing completes at once.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedPortraitVideoView extends FrameLayout {
    private IFeedPortraitListener listener;
    private XAdNativeResponse adData;
    private boolean mute;
    private boolean canClickVideo;

    public FeedPortraitVideoView(Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder");
        addView(placeholder);
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void setAdData(XAdNativeResponse adData) {
        this.adData = adData;
    }

    /**
     * The mute and clickability settings are only stored; nothing here plays, so they have no
     * effect.
     */
    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void setCanClickVideo(boolean canClick) {
        this.canClickVideo = canClick;
    }

    public void play() {
        if (listener != null) {
            listener.playRenderingStart();
            listener.playCompletion();
        }
    }
}
