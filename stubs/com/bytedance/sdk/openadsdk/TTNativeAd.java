// Stand-in for the Pangle (CSJ) ad SDK: a self-rendered ad; a placeholder text ad built from the slot, no images (TTFeedAd carries the price).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    final Context context;
    final AdSlot slot;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getTitle() {
        return "Ad placeholder";
    }

    public String getDescription() {
        return "Ad placeholder " + slot.getCodeId();
    }

    public String getButtonText() {
        return "";
    }

    /** Large-image layout; the image list holds one image of the requested size without a URL. */
    public int getImageMode() {
        return 3;
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        images.add(new TTImage(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), ""));
        return images;
    }

    public TTImage getIcon() {
        return new TTImage(0, 0, "");
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** Opens in the browser (no app download). */
    public int getInteractionType() {
        return 2;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public View getAdView() {
        TextView view = new TextView(context);
        view.setText("Ad placeholder " + slot.getCodeId());
        return view;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    public void destroy() {
    }

    /** The placeholder is not an app-install ad: nothing is downloaded. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
