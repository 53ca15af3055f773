package com.ixneren.ads;

import com.common.libraries.log.DebugLog;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of an ad event report (action 0 click, 1 impression, 6 skip). Reports are not retried;
 * the answer is only logged.
 */
class DetailsCallback extends StringCallback {

    final String advId;
    final int action;

    DetailsCallback(String advId, int action) {
        this.advId = advId;
        this.action = action;
    }

    @Override
    public void onSuccess(Response<String> response) {
        DebugLog.d(AdManager.getTag(), "report " + action + " " + advId + ": " + response.body());
    }

    @Override
    public void onError(Response<String> response) {
        DebugLog.d(AdManager.getTag(), "report " + action + " " + advId + " failed: " + response.message());
    }
}
