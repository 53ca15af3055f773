// Stand-in for the Pangle (CSJ) ad SDK: full-screen video; a shown video ends at once, and nothing is drawn.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    TTFullScreenVideoAd() {
    }

    public void showFullScreenVideoAd(Activity activity) {
    }
}
