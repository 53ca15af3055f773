package com.ixneren.reader.ui.chapter.load;

import com.ixneren.reader.ui.chapter.chain.ChapterTask;
import com.ixneren.reader.ui.chapter.fetch.ContentFetcher;

/**
 * First step: the chapter text kept on the device, if any, then the next step.
 */
public class LocalLoader implements ContentLoader {
    @Override
    public void load(ChapterTask step) {
        new ContentFetcher()
                .setListener(new ChapterCallbackWrapper(this, step))
                .setLoadOnline(false)
                .setBookId(step.getChapter().getBookId())
                .setChapterId(step.getChapter().getId())
                .setVersion(step.getChapter().getVersion())
                .fetch();
    }
}
