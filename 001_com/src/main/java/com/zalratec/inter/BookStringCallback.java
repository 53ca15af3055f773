/*
 * Forwards a successful HTTP string response to the reader's listener, passing the body text only
 * when the response exists, its body is non-empty and a listener was supplied.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import com.obsalio.bookreader.application.ReadApplication;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class BookStringCallback extends StringCallback {
    final BookDataSource requester;
    final ReadApplication.StringCallback2 listener;
    BookStringCallback(BookDataSource requester, ReadApplication.StringCallback2 listener) {
        this.requester = requester;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Response<String> response) {
        // Null responses and empty bodies stop here, so the listener never receives an empty
        // string.
        if(response!=null && !TextUtils.isEmpty(response.body())){
            if(listener!=null)
            listener.onSuccess(response.body());
        }
    }

}
