/*
 * Response callback for PushManager's device-token POST; it holds the manager but does nothing
 * with the response, so no result is stored.
 */
package com.ixneren.push.umeng;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class DeviceTokenCallback extends StringCallback {

    final PushManager manager;

    DeviceTokenCallback(PushManager pushManager) {
        super();
        this.manager = pushManager;

    }

    @Override
    public void onSuccess(Response<String> response) {

    }
}
