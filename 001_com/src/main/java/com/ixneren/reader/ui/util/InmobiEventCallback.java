package com.ixneren.reader.ui.util;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import app.log.Logger;

/**
 * The answer to InmobiEventTracker's download event report: logged (a failure by
 * the base callback), nothing else waits on it.
 */
class InmobiEventCallback extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        Logger.logDebug("inmobi download event", response.body());
    }

}
