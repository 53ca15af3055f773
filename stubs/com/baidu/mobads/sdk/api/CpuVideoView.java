// Stand-in for the Baidu Mobads ad SDK: content-feed video view; shows a placeholder text, plays nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CpuVideoView extends FrameLayout {
    private IBasicCPUData data;
    private com.baidu.mobads.sdk.api.CpuVideoStatusListener statusListener;

    public CpuVideoView(Context context) {
        this(context, null);
    }

    public CpuVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder");
        addView(placeholder);
    }

    public void setVideoConfig(IBasicCPUData data) {
        this.data = data;
    }

    public void setCpuVideoStatusListener(com.baidu.mobads.sdk.api.CpuVideoStatusListener listener) {
        this.statusListener = listener;
    }

    /** The older playback listener type; setCpuVideoStatusListener takes the top-level one. */
    public interface CpuVideoStatusListener {
        void playRenderingStart();

        void playPause();

        void playResume();

        void playCompletion();

        void playError();
    }
}
