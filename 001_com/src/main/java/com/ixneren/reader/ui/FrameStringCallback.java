/*
 * Success callback for a request made by the frame screen. It receives the response without acting
 * on it, and error and finish handling are inherited from StringEncryptCallback.
 */
package com.ixneren.reader.ui;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

class FrameStringCallback extends StringEncryptCallback {
    final FrameActivity activity;


    FrameStringCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
    }

}
