/*
 * Passes the body of a successful string request, together with the book and chapter ids fixed at
 * construction, to the bridge's applyActivityAd. Only onSuccess is overridden.
 */
package com.zalratec.inter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterContentCallback extends StringCallback {
    final ReaderBridge outer;
    final String bookId;
    final String chapterId;

    ChapterContentCallback(ReaderBridge outer, String bookId, String chapterId) {
        this.outer = outer;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String data = response.body();
        outer.applyActivityAd(data, bookId, chapterId);
    }
}
