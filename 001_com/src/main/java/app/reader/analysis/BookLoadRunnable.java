/*
 * Runs one chapter's load step on the background executor. iks chapters are downloaded first, and
 * txt chapters go straight to analysis. Any other book type does nothing.
 */
package app.reader.analysis;

import com.obsalio.bookreader.constant.ReaderEnum;

class BookLoadRunnable implements Runnable {

    final BookChapterLoader owner;
    final String chapterId;

    BookLoadRunnable(BookChapterLoader owner, String chapterId) {
        this.owner = owner;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        if (owner.bookType == ReaderEnum.ReaderBookType.iks) {
            owner.downloadChapter(chapterId);

        } else if (owner.bookType == ReaderEnum.ReaderBookType.txt) {
            owner.analyzeFb(chapterId);

        }

    }
}
