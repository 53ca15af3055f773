// Stand-in for the Baidu Mobads ad SDK: one feed ad's data as the app reads it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getBaiduLogoUrl();

    String getActButtonString();

    String getBrandName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    String getAdMaterialType();

    String getECPMLevel();

    boolean isAdAvailable(Context context);

    void biddingSuccess(String price);

    void biddingFail(String reason);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    /** The view that asks the user to shake the phone; the placeholder has none (null). */
    View renderShakeView(int width, int height, AdShakeViewListener listener);

    interface AdShakeViewListener {
        void onDismiss();
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    enum MaterialType {
        VIDEO("video");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
