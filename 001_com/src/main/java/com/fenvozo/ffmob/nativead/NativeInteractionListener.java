/*
 * Relays a TT native ad's click and show events to the callback held by its NativeLoadListener's
 * holder.
 */
package com.fenvozo.ffmob.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class NativeInteractionListener implements TTNativeAd.AdInteractionListener {
    final NativeLoadListener holder;

    NativeInteractionListener(NativeLoadListener holder) {
        this.holder = holder;
    }


    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        holder.holder.callback.onAdClick();
    }

    /**
     * A click on the creative's action button reaches no callback, unlike onAdClicked.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        holder.holder.callback.onAdExpose();
    }


}
