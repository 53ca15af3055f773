// Stand-in for the Pangle (CSJ) ad SDK: an express (template) ad holding a plain placeholder view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final TextView view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = new TextView(context);
        view.setText("Ad placeholder " + slot.getCodeId());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Fixed at 2 in this stub whatever the ad, while the SDK reports the ad's own interaction
     * type.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Here the success and show callbacks fire at once, inside this call, with the slot's accepted
     * size, and nothing happens if no listener is set yet; the SDK renders the template first and
     * reports later.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            listener.onAdShow(view, getInteractionType());
        }
    }

    public void destroy() {
        listener = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
