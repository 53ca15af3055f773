/*
 * Background thread that loads the book's volumes and appends every chapter, in volume order, to
 * the activity's chapter list. It then sends message 1001 to the activity's chapter handler.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.catalog.ChapterLoader;
import com.ixneren.readerapi.entity.Volume;

import java.util.List;

class BookDetailChapterLoader extends Thread {
    final BookDetailActivity activity;

    BookDetailChapterLoader(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Volume> volumes = ChapterLoader.loadVolumes(activity.mBookId);
        // With a null volume list, nothing is added and no message is sent; the list is never
        // cleared before appending.
        if (volumes != null) {
            for (Volume volume : volumes) {
                for (Chapter chapter : volume.getChapters()) {
                    activity.mChapterList.add(chapter);
                }
            }
            activity.mChapterHandler.sendEmptyMessage(1001);
        }
    }
}
