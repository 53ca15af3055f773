// Stand-in for the Baidu Mobads ad SDK: banner view holding a placeholder text; ready and shown once attached.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Each attach to a window posts onAdReady and onAdShow, so reattaching repeats them; destroy only
 * removes the placeholder and keeps the listener.
 */
public class AdView extends RelativeLayout {
    private final String slotId;
    private AdViewListener listener;

    public AdView(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder " + slotId);
        addView(placeholder);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdReady(this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
