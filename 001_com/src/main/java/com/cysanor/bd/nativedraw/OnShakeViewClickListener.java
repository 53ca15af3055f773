package com.cysanor.bd.nativedraw;

import android.util.Log;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * Listener of the SDK's shake view. When the SDK dismisses the shake prompt nothing else needs to
 * change in the layout, so it is only logged.
 */
class OnShakeViewClickListener implements NativeResponse.AdShakeViewListener {

    final BaiduNativeDrawer owner;

    OnShakeViewClickListener(BaiduNativeDrawer owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        Log.d("BaiduNativeDrawer", "shake view dismissed");
    }
}
