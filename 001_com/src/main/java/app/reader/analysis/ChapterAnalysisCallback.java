/*
 * Receives the analysis outcome for a chapter that ChapterHandler downloaded. Both outcomes first
 * call finishAnalysis for the book and chapter. Success renders the stored BookChapter with the
 * new model. Failure sends MSG_CACHE_ERROR with the chapter id through forwardToRenderer, which
 * also drops the id from the pending list so the chapter can be requested again.
 */
package app.reader.analysis;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.ChapterAnalysisUtils;

import org.geometerplus.fbreader.bookmodel.BookModel;

class ChapterAnalysisCallback implements EFBAnalysisManmager.AnalysisListener {

    final ChapterHandler owner;
    final BookChapter chapter;

    ChapterAnalysisCallback(ChapterHandler owner, BookChapter chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    public void onAnalysisSuccess(String chapterId, BookModel bookModel, String path) {
        ChapterAnalysisUtils.finishAnalysis(owner.bookId, chapterId);
        owner.renderChapter(chapter, bookModel);
    }

    @Override
    public void onAnalysisFailed(String id, String msg) {
        onAnalysisError(id, new Exception(msg));
    }

    @Override
    public void onAnalysisError(String id, Exception e) {
        ChapterAnalysisUtils.finishAnalysis(owner.bookId, id);
        this.owner.forwardToRenderer(owner.obtainRendererMessage(ChapterCacheController.MSG_CACHE_ERROR, id));
    }
}
