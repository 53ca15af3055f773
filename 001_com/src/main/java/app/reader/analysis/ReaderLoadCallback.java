package app.reader.analysis;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterDownloadUtils;

class ReaderLoadCallback implements ChapterDownloadUtils.AdLoadCallback {

    final BookChapterLoader owner;

    ReaderLoadCallback(BookChapterLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(int code, String chapterId, Exception e) {
        if (owner.listener != null) {
            // The chapter id goes in the id slot, and the exception text, or "" when there
            // is none, goes in the message slot.
            owner.listener.onRenderFailed(chapterId, null, null, e != null ? e.getMessage() : "");
        }

    }

    @Override
    public void onLoadSuccess(BookChapter bookChapter) {
        owner.analyzeFb(bookChapter.getChapterId());
    }
}
