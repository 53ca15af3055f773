package com.cysanor.bd.nativedraw;

import android.util.Log;

import com.baidu.mobads.sdk.api.XNativeView;

/**
 * Tap on the SDK's video view. The SDK itself counts the tap as an ad click through the
 * registered interaction listener, so it is only logged here.
 */
class NativeViewClickListener implements XNativeView.INativeViewClickListener {

    final BaiduNativeDrawer owner;

    NativeViewClickListener(BaiduNativeDrawer owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeViewClick(XNativeView view) {
        Log.d("BaiduNativeDrawer", "native video view clicked");
    }
}
