package com.ixneren.ads;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of requestRecommendAd (the recommend ad shown in place of a shielded GG-1): parsed by
 * AdManager's response handler like any slot answer.
 */
class RecommendAdCallback extends StringCallback {

    final String advId;
    final AdManager.AdvertCallback callback;

    RecommendAdCallback(String advId, AdManager.AdvertCallback callback) {
        this.advId = advId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String> response) {
        AdManager.handleAdResponse(advId, response.body(), callback);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        AdManager.onAdFailed(advId);
    }
}
