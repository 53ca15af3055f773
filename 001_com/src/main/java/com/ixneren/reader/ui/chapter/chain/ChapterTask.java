package com.ixneren.reader.ui.chapter.chain;

import com.ixneren.dbservice.entity.Chapter;

/**
 * A chapter travelling through the load chain. Each step fills what it can into the chapter and
 * then calls proceed to hand it to the next step.
 */
public interface ChapterTask {
    Chapter getChapter();

    boolean isLoadOnline();

    void proceed();
}
