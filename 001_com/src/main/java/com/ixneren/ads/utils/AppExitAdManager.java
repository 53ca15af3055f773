package com.ixneren.ads.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;

/**
 * The ad inside the app-exit dialog. The dialog's ad view uses the chapter-end layout
 * (adv_plaque_view and its close view), so the drawing, retries and reports are the chapter-end
 * controller's; this class adds the dialog's button.
 */
public class AppExitAdManager {

    private ChapterEndAdController controller;
    private Button button;

    public AppExitAdManager(Activity activity, View adView, String adId, String pageId) {
        controller = new ChapterEndAdController(activity, adView, adId, pageId);
    }

    /**
     * Shows the ad. The dialog's button is kept enabled whatever the ad does, so the user can
     * always leave.
     */
    public void show(AdvertData advertData, Button button, AdActionCallback listener) {
        this.button = button;
        if (button != null) {
            button.setEnabled(true);
        }
        if (controller != null) {
            controller.showAd(advertData, listener);
        }
    }

    public void release() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        button = null;
    }
}
