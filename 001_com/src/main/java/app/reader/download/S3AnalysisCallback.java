/*
 * Receives the result of repository.parseChapter started by S3ChapterLoader.analyzeChapter. On
 * success it tags the chapter and reports it to the owner's listener. On failure it tags an error
 * and hands the owner's book and chapter ids to the old loader's fallBack, so the chapter is
 * fetched another way.
 */
package app.reader.download;

import android.util.Log;

import com.obsalio.bookreader.bean.BookChapter;

import app.reader.analysis.PageCacheManager;
import app.reader.data.ChapterRepository;

class S3AnalysisCallback implements ChapterRepository.ChapterCallback {
    final S3ChapterLoader owner;
    final BookChapter chapter;

    S3AnalysisCallback(S3ChapterLoader owner, BookChapter chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    public void onAnalysisSuccess(BookChapter bookChapterBean, String filePath) {
        Log.e("阅读器异常", owner.chapterId + "--NetS3ChapterContent-analysisChpaterContent==(解析成功)=");
        if (owner.logEnabled) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "end_iks_analysis");
        }
        if (owner.listener != null) {
            // Reports the chapter captured at construction, not the bookChapterBean passed in.
            owner.listener.onLoadSuccess(chapter);
        }
    }

    @Override
    public void onAnalysisFailed(String msg) {
        Log.e("阅读器异常", owner.chapterId + "--NetS3ChapterContent-analysisChpaterContent==(解析失败)=" + msg);

        if (owner.logEnabled) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "error_iks_analysis");
        }
        owner.oldLoader.fallBack(owner.bookId, owner.chapterId);
    }
}
