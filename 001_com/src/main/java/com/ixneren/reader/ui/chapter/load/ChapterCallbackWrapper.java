/*
 * Fetch listener for the local loading step. It copies fetched text and bytes into the task's
 * chapter, records the status only when it is 0, and advances the task to the next step on
 * onContinue.
 */
package com.ixneren.reader.ui.chapter.load;

import com.ixneren.reader.ui.chapter.fetch.ContentFetcher;
import com.ixneren.reader.ui.chapter.chain.ChapterTask;

class ChapterCallbackWrapper implements ContentFetcher.ContentFetchListener {

    final LocalLoader parent;
    final ChapterTask reader;

    ChapterCallbackWrapper(LocalLoader parent, ChapterTask reader) {
        this.parent = parent;
        this.reader = reader;
    }

    @Override
    public void onContentLoaded(String content, byte[] byteArrayContent, int status) {
        reader.getChapter().setContent(content);
        reader.getChapter().setContentByte(byteArrayContent);
        // A non-zero status is not written, so the chapter keeps its earlier content status.
        if (status == 0) {
            reader.getChapter().setContentStatus(status);
        }
    }

    @Override
    public void onContinue() {
        reader.proceed();
    }

}
