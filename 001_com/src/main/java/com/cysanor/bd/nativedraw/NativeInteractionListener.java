package com.cysanor.bd.nativedraw;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * Exposure and click reports of a registered feed ad, handed to the drawer's listener. Exposure
 * failures and status changes (download progress) need no action here.
 */
class NativeInteractionListener implements NativeResponse.AdInteractionListener {

    final BaiduNativeDrawer owner;

    NativeInteractionListener(BaiduNativeDrawer owner) {
        this.owner = owner;
    }

    @Override
    public void onADExposed() {
        if (owner.listener != null) {
            owner.listener.onAdShow();
        }
    }

    @Override
    public void onADExposureFailed(int reason) {
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onAdClick() {
        if (owner.listener != null) {
            owner.listener.onAdClick("");
        }
    }

    @Override
    public void onAdUnionClick() {
    }
}
