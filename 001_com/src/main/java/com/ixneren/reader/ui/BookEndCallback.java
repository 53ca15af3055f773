/*
 * Forwards the body of a successful string response to BookEndActivity.parseBookEndData, which
 * does all the parsing.
 */
package com.ixneren.reader.ui;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

class BookEndCallback extends StringEncryptCallback {
    final BookEndActivity activity;

    BookEndCallback(BookEndActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Response<String> response) {
        activity.parseBookEndData(response.body());
    }
}
