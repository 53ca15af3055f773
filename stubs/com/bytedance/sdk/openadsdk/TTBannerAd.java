// Stand-in for the Pangle (CSJ) ad SDK: the old banner ad type (TTAdNative.loadBannerAd makes a placeholder one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();

    void setBannerInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
