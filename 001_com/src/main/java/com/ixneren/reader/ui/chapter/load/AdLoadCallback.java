package com.ixneren.reader.ui.chapter.load;

import com.ixneren.reader.ui.chapter.chain.ChapterTask;

/**
 * Last step of the chapter load chain (the chapter's ad step): the chapter is complete, so the
 * chain ends here.
 */
public class AdLoadCallback implements ContentLoader {
    @Override
    public void load(ChapterTask task) {
        task.proceed();
    }
}
