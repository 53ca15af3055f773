/*
 * Receives the analysis outcome for a chapter that BookChapterLoader started. Both outcomes first
 * call ChapterAnalysisUtils.finishAnalysis for that book and chapter. Success passes the model and
 * path on to renderFb. Failure, whether a message or an exception, reaches the loader's listener
 * as onRenderFailed with null model and pages.
 */
package app.reader.analysis;

import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.ChapterAnalysisUtils;

import org.geometerplus.fbreader.bookmodel.BookModel;

class AnalysisResultCallback implements EFBAnalysisManmager.AnalysisListener {

    final BookChapterLoader owner;

    AnalysisResultCallback(BookChapterLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAnalysisSuccess(String id, BookModel bookModel, String path) {
        ChapterAnalysisUtils.finishAnalysis(owner.bookId, id);
        owner.renderFb(id, bookModel, path);
    }

    @Override
    public void onAnalysisFailed(String id, String msg) {
        // A failure message is wrapped in an Exception so both failure kinds share one path.
        onAnalysisError(id, new Exception(msg));
    }

    @Override
    public void onAnalysisError(String id, Exception e) {
        ChapterAnalysisUtils.finishAnalysis(owner.bookId, id);
        if (owner.listener != null) {
            owner.listener.onRenderFailed(id, null, null, "fb解析失败！");
        }
    }
}
