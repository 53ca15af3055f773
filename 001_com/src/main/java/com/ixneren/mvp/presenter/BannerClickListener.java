package com.ixneren.mvp.presenter;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of pushMsgToUser; the message is sent in the background, so the answer is only logged.
 */
class BannerClickListener extends StringCallback {
    final CommentDetailsPresenter presenter;

    BannerClickListener(CommentDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.debug("CommentDetailsPresenter", "pushMsgToUser result = " + (response == null ? null : response.body()));
    }
}
