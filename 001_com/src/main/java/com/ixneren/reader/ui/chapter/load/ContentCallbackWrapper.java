/*
 * Fetch listener for the network loading step. It writes loaded text and bytes into the current
 * task's chapter, copies the status only when it equals 0, and hands control to the next step on
 * onContinue.
 */
package com.ixneren.reader.ui.chapter.load;

import com.ixneren.reader.ui.chapter.fetch.ContentFetcher;
import com.ixneren.reader.ui.chapter.chain.ChapterTask;

class ContentCallbackWrapper implements ContentFetcher.ContentFetchListener {

    final CdnUrlLoader fetcher;
    final ChapterTask reader;

    ContentCallbackWrapper(CdnUrlLoader fetcher, ChapterTask reader) {
        this.fetcher = fetcher;
        this.reader = reader;
    }

    @Override
    public void onContentLoaded(String content, byte[] byteArrayContent, int status) {
        reader.getChapter().setContent(content);
        reader.getChapter().setContentByte(byteArrayContent);
        // Any other status is not stored, so the chapter keeps whatever status it had before this
        // fetch.
        if (status == 0) {
            reader.getChapter().setContentStatus(status);
        }
    }

    @Override
    public void onContinue() {
        reader.proceed();
    }

}
