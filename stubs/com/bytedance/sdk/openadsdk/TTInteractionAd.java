// Stand-in for the Pangle (CSJ) ad SDK: the old interstitial ad type (no loader of it is called, so none is made).
package com.bytedance.sdk.openadsdk;

public interface TTInteractionAd {
    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
