package com.ixneren.ads;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of fetchAd's slot request: the body goes to AdManager's response handler; a failed call
 * is handled as a failed slot (no ad).
 */
class CloseClickListener extends StringCallback {

    final String advId;
    final AdManager.AdvertCallback callback;

    CloseClickListener(String advId, AdManager.AdvertCallback callback) {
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
