// Stand-in for the Kuaishou ad SDK: a self-rendered ad; a placeholder text ad built from the request, no images, price 0.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    private final KsScene scene;
    private int bidEcpm;
    private int exposureFailedCode;
    private AdExposureFailedReason exposureFailedReason;

    KsNativeAd(KsScene scene) {
        this.scene = scene;
    }

    /** Single-image material. */
    public int getMaterialType() {
        return 2;
    }

    /** Opens a page (no app download). */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Fixed at 0 here, while the SDK reports the ad's price.
     */
    public int getECPM() {
        return 0;
    }

    public String getAppName() {
        return "Ad placeholder";
    }

    public String getAdDescription() {
        return "Ad placeholder " + scene.getPosId();
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public float getAppScore() {
        return 0f;
    }

    public String getAppDownloadCountDes() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        // One image whose url is empty, while the SDK lists the ad's real image urls.
        images.add(new KsImage(""));
        return images;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setText("Ad placeholder " + scene.getPosId());
        return view;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        // onAdShow fires on the next main-loop turn whether or not the container is on screen; the
        // SDK reports a show only after real exposure.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    public void setBidEcpm(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        this.exposureFailedCode = code;
        this.exposureFailedReason = reason;
    }

    /** The placeholder is not an app-install ad: it has no download and no privacy page. */
    public void setDownloadListener(KsAppDownloadListener listener) {
        if (listener != null) {
            listener.onIdle();
        }
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
