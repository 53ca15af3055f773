// Stand-in for the Tencent GDT ad SDK: one native ad's data; a placeholder text ad, eCPM from the slot id, no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private Map<String, Object> winParams;
    private Map<String, Object> lossParams;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "Ad placeholder";
    }

    public String getDesc() {
        return "Ad placeholder " + posId;
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getECPM() {
        // the placeholder's eCPM: the number after the slot id's last '_' (the price the vendor gives the slot), else 0
        try {
            return Integer.parseInt(posId.substring(posId.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * The container and layout params are ignored, and exposure is posted right after binding
     * rather than when the ad is seen, as the real SDK does; any click listener already set on a
     * click view is replaced.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    /**
     * The media view and option are ignored, and the stored listener never gets video events.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
    }

    /** The ad's picture: a plain grey placeholder in each image view. */
    public void bindImageViews(List<ImageView> imageViews, int defaultImage) {
        for (ImageView view : imageViews) {
            view.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFFB0BEC5));
        }
    }

    public void sendWinNotification(Map<String, Object> params) {
        winParams = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
