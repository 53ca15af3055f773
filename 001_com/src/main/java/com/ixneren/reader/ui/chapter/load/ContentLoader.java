package com.ixneren.reader.ui.chapter.load;

import com.ixneren.reader.ui.chapter.chain.ChapterTask;

/**
 * One step of the chapter load chain; it calls task.proceed() when the next step should run.
 */
public interface ContentLoader {
    void load(ChapterTask task);
}
