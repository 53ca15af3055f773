package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.ads.callback.AdActionCallback;

/**
 * The exit dialog's ad events: the ad view stays visible while an ad shows and is hidden when the
 * slot has none or the ad fails.
 */
class AppExitAdListener implements AdActionCallback {

    final AppExitDialogAppView view;

    AppExitAdListener(AppExitDialogAppView view) {
        this.view = view;
    }

    @Override
    public void onAdShow(View adView) {
        view.setVisibility(adView == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNoAd() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void error() {
        view.setVisibility(View.GONE);
    }
}
