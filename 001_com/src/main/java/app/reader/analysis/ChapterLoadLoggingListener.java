/*
 * Callback for chapters fetched through MSG_CACHE_CHAPTER. A successful fetch goes on to analysis
 * in ChapterHandler. A failure sends MSG_CACHE_ERROR with the chapter id to the renderer. Only
 * when the failure code is 0 is the exception also reported to BookReaderOuputManmage.
 */
package app.reader.analysis;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.utils.ChapterDownloadUtils;

class ChapterLoadLoggingListener implements ChapterDownloadUtils.AdLoadCallback {

    final ChapterHandler handler;

    ChapterLoadLoggingListener(ChapterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadFailed(int code, String chapterId, Exception e) {

        this.handler.forwardToRenderer(this.handler.obtainRendererMessage(ChapterCacheController.MSG_CACHE_ERROR, chapterId));
        if (code == 0) {
            BookReaderOuputManmage.instance().sendException(e);

        }

    }

    @Override
    public void onLoadSuccess(BookChapter bookChapter) {
        this.handler.analyzeChapter(bookChapter);

    }
}
