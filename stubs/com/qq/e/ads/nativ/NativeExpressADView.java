// Stand-in for the Tencent GDT ad SDK: an express ad view holding a plain placeholder text.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.size = size;
        this.listener = listener;
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder " + posId);
        addView(placeholder);
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Render success and a first-time-only exposure fire at once on the calling thread; the real
     * SDK renders asynchronously and reports exposure once the view is on screen.
     */
    public void render() {
        listener.onRenderSuccess(this);
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return 1;
            }

            @Override
            public String getTitle() {
                return "Ad placeholder " + posId;
            }
        };
    }

    public void preloadVideo() {
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
