package app.reader.analysis;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterDownloadUtils;

/**
 * Callback for downloads started by what 118: success moves on to analysis, failure sends what 120
 * with the chapter id to the renderer.
 */
class ChapterLoadListener implements ChapterDownloadUtils.AdLoadCallback {

    final ChapterHandler handler;

    ChapterLoadListener(ChapterHandler handler) {
        this.handler = handler;

    }

    @Override
    public void onLoadFailed(int code, String chapterId, Exception e) {

        this.handler.forwardToRenderer(this.handler.obtainRendererMessage(ChapterCacheController.MSG_CACHE_ERROR, chapterId));

    }

    @Override
    public void onLoadSuccess(BookChapter bookChapter) {
        this.handler.analyzeChapter(bookChapter);

    }
}
