package app.reader.analysis;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterDownloadUtils;

class ReaderLoadCallback implements ChapterDownloadUtils.AdLoadCallback {

    final BookChapterLoader owner;

    ReaderLoadCallback(BookChapterLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(int i, String msg, Exception e) {
        if (owner.listener != null) {
            // The download message goes in the id slot, and the exception text, or "" when there
            // is none, goes in the message slot.
            owner.listener.onRenderFailed(msg, null, null, e != null ? e.getMessage() : "");
        }

    }

    @Override
    public void onLoadSuccess(BookChapter bookChapter) {
        owner.analyzeFb(bookChapter.getChapterId());
    }
}
