// Stand-in for the Baidu Mobads ad SDK (old API): banner view holding a placeholder text; ready and shown on the main thread once its listener is set.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private static String appSid;
    private AdViewListener listener;

    public AdView(Context context, String slotId) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder " + slotId);
        addView(placeholder);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener adViewListener) {
        this.listener = adViewListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == adViewListener && getParent() == null) {
                adViewListener.onAdReady(this);
                adViewListener.onAdShow(new JSONObject());
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
