/*
 * Adapts a JSON response listener to NativeAdCallback: success wraps the JSON in a NatiAd and
 * passes it on, and errors are forwarded as they are.
 */
package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.model.NatiAd;

import org.json.JSONObject;

class NativeAdResponseHandler implements JsonResponseListener {

    final ApiService owner;
    final ApiService.NativeAdCallback callback;

    NativeAdResponseHandler(ApiService owner, ApiService.NativeAdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject t) {
        NatiAd natiAd = new NatiAd(t);
        callback.onSuccess(natiAd);
    }

    @Override
    public void onError() {
        callback.onError();
    }

}
