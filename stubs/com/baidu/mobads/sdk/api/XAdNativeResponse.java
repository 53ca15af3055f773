// Stand-in for the Baidu Mobads ad SDK: the feed ad object; a placeholder text ad (no images, no download) built from the slot id, eCPM from it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String slotId;
    private final RequestParameters parameters;
    private String biddingWin;
    private String biddingLoss;

    XAdNativeResponse(String slotId, RequestParameters parameters) {
        this.slotId = slotId;
        this.parameters = parameters;
    }

    @Override
    public String getTitle() {
        return "Ad placeholder";
    }

    @Override
    public String getDesc() {
        return "Ad placeholder " + slotId;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getActButtonString() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getAppPrivacyLink() {
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        return "";
    }

    /** A plain (non-video) ad. */
    @Override
    public String getAdMaterialType() {
        return "normal";
    }

    @Override
    public String getECPMLevel() {
        return RewardVideoAd.ecpmLevel(slotId);
    }

    @Override
    public boolean isAdAvailable(Context context) {
        // Always true, so a placeholder never expires.
        return true;
    }

    @Override
    public void biddingSuccess(String price) {
        this.biddingWin = price;
    }

    @Override
    public void biddingFail(String reason) {
        this.biddingLoss = reason;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        // Exposure is posted as soon as views are registered, even if they are never shown.
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    @Override
    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }
}
