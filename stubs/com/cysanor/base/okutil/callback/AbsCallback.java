// Stand-in for OkGo's AbsCallback (relocated as com.cysanor.base.okutil): request callbacks, run on the main thread.
package com.cysanor.base.okutil.callback;

import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;

public abstract class AbsCallback<T> implements Converter<T> {

    /** Before the call goes out; the request's params and headers may still be changed here. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public void onSuccess(Response<T> response) {
    }

    /** The call failed and an earlier answer was found in the cache. */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Throwable error = response == null ? null : response.getException();
        if (error != null) {
            error.printStackTrace();
        }
    }

    /** After onSuccess, onCacheSuccess or onError. */
    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }
}
