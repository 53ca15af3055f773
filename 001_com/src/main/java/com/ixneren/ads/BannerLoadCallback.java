package com.ixneren.ads;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of requestInsertAd. The request went out under the original id; the answer is handled
 * under gg, which is "GG-31" when the id is one of the GG-31 bidding ids.
 */
class BannerLoadCallback extends StringCallback {

    final String advId;
    final AdManager.AdvertCallback callback;
    final String gg;

    BannerLoadCallback(String advId, AdManager.AdvertCallback callback, String gg) {
        this.advId = advId;
        this.callback = callback;
        this.gg = gg;
    }

    @Override
    public void onSuccess(Response<String> response) {
        AdManager.handleAdResponse(gg, response.body(), callback);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        AdManager.onAdFailed(gg);
    }
}
