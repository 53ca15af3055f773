package com.ixneren.reader.ui.chapter.chain;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.chapter.load.ContentLoader;

/**
 * Runs one chapter through a chain of loaders: each proceed call hands the task to the next
 * link's loader; after the last link it does nothing.
 */
public class ChapterLoadStep implements ChapterTask {
    private ProcessChain current;
    private final Chapter chapter;
    private final String bookId;
    private final boolean loadOnline;

    public ChapterLoadStep(ProcessChain chain, Chapter chapter, String bookId, boolean loadOnline) {
        this.current = chain;
        this.chapter = chapter;
        this.bookId = bookId;
        this.loadOnline = loadOnline;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public Chapter getChapter() {
        return chapter;
    }

    @Override
    public boolean isLoadOnline() {
        return loadOnline;
    }

    @Override
    public void proceed() {
        ProcessChain link = current;
        if (link == null) {
            return;
        }
        current = link.getNext();
        ContentLoader loader = link.getLoader();
        if (loader != null) {
            loader.load(this);
        } else {
            proceed();
        }
    }
}
