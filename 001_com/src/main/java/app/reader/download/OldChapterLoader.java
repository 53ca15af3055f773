/*
 * Loads a chapter through the inherited downloader, then turns the downloaded file into a
 * BookChapter with repository.parseContent. It checks the chapter id, saves the content locally
 * and asks the repository to analyse it, with the result going to CloseClickListener. When logging
 * is enabled, each stage records a tag for the chapter id in PageCacheManager.
 */
package app.reader.download;

import android.util.Log;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterPathUtils;
import com.obsalio.bookreader.utils.callback.ChapterLoadListener;

import app.reader.analysis.PageCacheManager;
import app.reader.data.ChapterRepository;
import reader.overlay.ReaderConfig;

public class OldChapterLoader extends BaseChapterLoader {
    private final ChapterRepository repository;

    public OldChapterLoader(boolean logEnabled, ChapterRepository repository, ChapterLoadListener listener) {
        super(logEnabled, listener);
        this.repository = repository;
    }


    /**
     * Does nothing without a downloader. The start tag is recorded only when a chapter id is
     * already known.
     */
    @Override
    public void startDownload() {
        if (downloader != null) {
            if (!isChapterIdUnset(chapterId)) {
                if (logEnabled) {
                    PageCacheManager.getInstance().putTagValue(chapterId, "start_download");
                }
            }
            downloader.download(bookId, chapterId, new BannerImageClickListener(this));
        }
    }


    /**
     * With no requested id, the parsed chapter's id is adopted. Otherwise the ids must match, and
     * a mismatch reports onLoadFailed with code 1; a null parse result does the same.
     */
    final void handleChapterContent(String bookId, String pathName) {
        BookChapter bookChapterBean = repository.parseContent(bookId, pathName);
        if (bookChapterBean != null) {
            if (isChapterIdUnset(chapterId) || chapterId.equals(bookChapterBean.getChapterId())) {
                if (isChapterIdUnset(chapterId)) {
                    this.chapterId = bookChapterBean.getChapterId();
                    if (logEnabled) {
                        ReaderConfig.INSTANCE.currentBookId = this.chapterId;
                        PageCacheManager.getInstance().putTagValue(chapterId, "end_download");
                    }
                }

                String localChapPath = ChapterPathUtils.getIksChapterPath(bookId, bookChapterBean.getChapterId());
                // Saves getContent() as bytes in the platform default charset, under the path
                // built from bookId and the parsed chapter id, before analysis reads that path.
                repository.saveChapter(bookChapterBean, localChapPath, bookChapterBean.getContent().getBytes(), null);
                analyzeChapter(bookChapterBean);
            } else {
                if (logEnabled) {
                    PageCacheManager.getInstance().putTagValue(chapterId, "error_download");
                }
                if (listener != null) {
                    listener.onLoadFailed(1, this.chapterId, new Exception(tag + "-chapterRead接口数据中章节id不匹配，请求所需的id！要请求id=" + this.chapterId + ",,请求到的id=" + bookChapterBean.getChapterId()));
                }
            }

        } else {//章节内容解析错误
            Log.e("阅读器异常", chapterId + "--NetOldChapterContent-setLoadFile==(bookChapterBean == null)=");
            if (listener != null) {
                listener.onLoadFailed(1, this.chapterId, new Exception(tag + "-解析内容失败=" + pathName));
            }
        }
    }



    /**
     * Analysis runs asynchronously through the repository, and its outcome reaches the listener
     * only via CloseClickListener.
     */
    public void analyzeChapter(BookChapter chapter) {
        if (logEnabled) {
            PageCacheManager.getInstance().putTagValue(chapterId, "start_iks_analysis");
        }
        repository.parseChapter(bookId, chapter.getChapterId(), new CloseClickListener(this,chapter));
    }

}
