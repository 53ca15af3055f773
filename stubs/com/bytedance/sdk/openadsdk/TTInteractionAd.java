// Stand-in for the Pangle (CSJ) ad SDK: the old interstitial ad type (shown as a placeholder: show reports onAdShow).
package com.bytedance.sdk.openadsdk;

public interface TTInteractionAd {
    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(android.app.Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
