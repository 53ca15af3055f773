/*
 * Maps the outcome of a ChapterRepository.ChapterCallback check onto the old loader's listener
 * and, when logging is on, tags the chapter in the page cache with the outcome.
 */
package app.reader.download;

import com.obsalio.bookreader.bean.BookChapter;

import app.reader.analysis.PageCacheManager;
import app.reader.data.ChapterRepository;

/**
 * Result of checking a chapter the old loader stored. Success delivers the chapter given at
 * construction; failure reaches the listener with code 1.
 */
class CloseClickListener implements ChapterRepository.ChapterCallback {
    final OldChapterLoader owner;
    /**
     * Delivered on success in place of bookChapterBean, which parseChapter builds with only the
     * book and chapter ids.
     */
    final BookChapter chapter;

    CloseClickListener(OldChapterLoader owner, BookChapter chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    public void onAnalysisSuccess(BookChapter bookChapterBean, String filePath) {
        if (owner.logEnabled) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "end_iks_analysis");
        }
        if (owner.listener != null) {
            owner.listener.onLoadSuccess(chapter);
        }
    }

    @Override
    public void onAnalysisFailed(String msg) {
        if (owner.logEnabled) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "error_iks_analysis");
        }
        if (owner.listener != null) {
            // The message starts with the loader's simple class name, as in
            // BannerImageClickListener's download failure.
            owner.listener.onLoadFailed(1, owner.chapterId, new Exception(owner.tag + "-" + msg));
        }
    }
}
