/*
 * String request callback that, on success, passes the data given at construction, not the
 * response body, to RequestUtils.onRequestSuccess. Errors use the StringCallback defaults, and
 * host is never read.
 */
package com.ixneren.reader.ui.util;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.utils.RequestUtils;

class H5AndroidSuccessCallback extends StringCallback {
    final H5Android host;
    final String data;

    H5AndroidSuccessCallback(H5Android h5Android, String data) {
        this.host = h5Android;
        this.data = data;
    }

    @Override
    public void onSuccess(Response<String> response) {
        RequestUtils.onRequestSuccess(this.data);
    }
}
