package com.ixneren.mvp.presenter;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of the book details request made for a clipboard book. The book is opened by then (in
 * the reader or on its detail page, which loads its own details), so the answer is only logged.
 */
class BookDetailsCallback extends StringCallback {
    final IndexPresenter presenter;

    BookDetailsCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.debug("IndexPresenter", "getBookDetails " + (response == null ? null : response.body()));
    }
}
