/*
 * Finishes a ChapterHandler render once the text engine has laid out the chapter's pages. On
 * success it may add a leading page and an extra page, and it tags the chapter "end_fb_analysis",
 * the tag BookChapterLoader treats as cached. It then sends MSG_CACHE_SUCCESS carrying the
 * BookChapter itself, from which forwardToRenderer reads the id. On error it tags the chapter
 * "error_fb_analysis" and sends MSG_CACHE_ERROR with the id.
 */
package app.reader.analysis;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;

import reader.callback.LoadCallback;
import reader.overlay.ReaderConfig;

class PageRenderCallback implements LoadCallback {

    final ChapterHandler owner;
    final ChapterPageList page;
    final String chapterId;
    final BookChapter chapter;

    PageRenderCallback(ChapterHandler owner, ChapterPageList page, String chapterId, BookChapter chapter) {
        this.owner = owner;
        this.page = page;
        this.chapterId = chapterId;
        this.chapter = chapter;
    }

    @Override
    public void onComplete() {
        if (ReaderConfig.INSTANCE.checkAccount()) {
            // The leading page is added only when the account check passes.
            page.addLeadingPage();
        }
        if (ReaderConfig.INSTANCE.matchesBook(chapterId) && ReadApplication.getBookDataSource().isReady()) {
            // The extra page needs both a matching chapter id and a ready book data source.
            page.addExtraPage();
        }
        PageCacheManager.getInstance().putTagValue(chapterId, "end_fb_analysis");
        this.owner.forwardToRenderer(owner.obtainRendererMessage(ChapterCacheController.MSG_CACHE_SUCCESS, chapter));
    }

    @Override
    public void onError(Exception exception) {
        PageCacheManager.getInstance().putTagValue(chapterId, "error_fb_analysis");
        this.owner.forwardToRenderer(owner.obtainRendererMessage(ChapterCacheController.MSG_CACHE_ERROR, chapterId));
    }
}
