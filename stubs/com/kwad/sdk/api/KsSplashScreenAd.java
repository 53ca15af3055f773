// Stand-in for the Kuaishou ad SDK: splash ad; its view is a placeholder that starts showing, then ends at once.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {
    private final KsScene scene;
    private int exposureFailedCode;
    private AdExposureFailedReason exposureFailedReason;

    KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return 0;
    }

    /** Opens a page (no app download). */
    public int getInteractionType() {
        return 2;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("Ad placeholder " + scene.getPosId());
        view.setOnClickListener(v -> listener.onAdClicked());
        // Start and end are reported together on the next main-loop turn, so the splash ends at
        // once; the SDK ends it after its countdown or a skip.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
        return view;
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        this.exposureFailedCode = code;
        this.exposureFailedReason = reason;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
