// Stand-in for the Baidu Mobads ad SDK: content-feed view holding a placeholder text, no network; reports impression once attached.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

public class CpuAdView extends RelativeLayout {
    private final String slotId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;

    public CpuAdView(Context context, String slotId, int channelId, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.slotId = slotId;
        this.param = param;
        this.listener = listener;
        setOnClickListener(v -> listener.onContentClick());
    }

    /**
     * The placeholder is added at once and loadDataError is never called, unlike the real view,
     * which loads content that can fail; the channel id is ignored.
     */
    public void requestData() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad placeholder " + slotId);
        addView(placeholder);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The impression is reported each time the view is attached, whether or not any content
        // was shown.
        new Handler(Looper.getMainLooper()).post(() -> listener.onContentImpression(slotId));
    }

    public void onDestroy() {
        removeAllViews();
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String reason);

        void onContentImpression(String impressionInfo);

        void onContentClick();

        void onAdImpression(String impressionInfo);

        void onAdClick();

        void onExitLp();

        void onLpContentStatus(Map<String, Object> status);
    }
}
