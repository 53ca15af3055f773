// Stand-in for the Baidu Mobads ad SDK: one content-feed ad; a placeholder text ad without images or download.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IBasicCPUData {
    private final String appId;

    IBasicCPUData(String appId) {
        this.appId = appId;
    }

    /** A plain (non-video) ad. */
    public String getType() {
        return "normal";
    }

    public String getTitle() {
        return "Ad placeholder";
    }

    public String getDesc() {
        return "Ad placeholder " + appId;
    }

    public String getBrandName() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public String getAppPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getAppPermissionUrl() {
        return "";
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, ICpuNativeStatusListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(v -> listener.onAdClick());
                }
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        // Exposure is posted as soon as views are registered, whether or not the container is ever
        // visible, unlike the real SDK, which reports it only once the ad is on screen.
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public interface CpuNativeStatusCB {
        void onAdDownloadWindowShow();

        void onAdStatusChanged(String status, int progress);

        void onNotifyPerformance(String performance);

        void onPermissionShow();

        void onPermissionClose();

        void onPrivacyClick();

        void onPrivacyLpClose();
    }
}
