/*
 * Chapter loader that decides in startDownload between three paths. If a local chapter file
 * already exists, it analyses that file. If the downloader, chapter or CDN URL is missing, it
 * falls back to OldChapterLoader. Otherwise it downloads from the CDN, and S3ContentCallback
 * routes the result to storeAndAnalyze or loadFromCdn. Both of these save the chapter and call
 * analyzeChapter, whose outcome S3AnalysisCallback handles. setChapter must run before
 * startDownload for either non-fallback path.
 */
package app.reader.download;

import android.text.TextUtils;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterPathUtils;
import com.obsalio.bookreader.utils.callback.ChapterLoadListener;

import app.reader.analysis.PageCacheManager;
import app.reader.data.ChapterRepository;

import java.io.File;

@Deprecated
public class S3ChapterLoader extends BaseChapterLoader {
    final OldChapterLoader oldLoader;
    private final ChapterRepository repository;

    public S3ChapterLoader(boolean logEnabled, OldChapterLoader oldLoader, ChapterRepository repository, ChapterLoadListener listener) {
        super(logEnabled, listener);
        this.oldLoader = oldLoader;
        this.repository = repository;
    }


    /**
     * Chapter metadata supplying id, CDN URL and version. While it is null, startDownload always
     * falls back.
     */
    private BookChapter chapter;

    public void setChapter(BookChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    protected void startDownload() {
        // 启动需要正文的下载任务
        if (chapter != null && new File(ChapterPathUtils.getIksChapterPath(bookId, chapter.getChapterId())).exists()) {
            // Stored by a book download or an earlier read: analysed from the file, offline too.
            analyzeChapter(chapter);
        } else if (downloader == null || chapter == null || TextUtils.isEmpty(chapter.getCdnUrl()))
            oldLoader.fallBack(bookId, chapterId);
        else {
            if (logEnabled) {
                PageCacheManager.getInstance().putTagValue(chapterId, "start_download");
            }
            // The CDN URL and version go with the request, and S3ContentCallback picks the storage
            // path from the returned waitDownload flag.
            downloader.download(bookId, chapterId, chapter.getCdnUrl(), chapter.getVersion(), new S3ContentCallback(this));
        }
    }

    /**
     * Text path: the content string is saved under the chapter path and then analyzed. The
     * listener hears only after analysis succeeds.
     */
    void loadFromCdn(String fileContent) {
        chapter.setCdn(true);
        String localChapPath = ChapterPathUtils.getIksChapterPath(bookId, chapter.getChapterId());
        repository.saveChapter(chapter, localChapPath, null, fileContent);
        analyzeChapter(chapter);
    }

    /**
     * Binary path: the raw bytes are saved with an empty content string, whereas loadFromCdn
     * passes null bytes and the text.
     */
    void storeAndAnalyze(byte[] data) {
        chapter.setCdn(true);
        String localChapPath = ChapterPathUtils.getIksChapterPath(bookId, chapter.getChapterId());
        repository.saveChapter(chapter, localChapPath, data, "");
        analyzeChapter(chapter);
    }


    /**
     * Tags the start when logging and hands parsing to the repository; success or failure arrives
     * in S3AnalysisCallback.
     */
    public void analyzeChapter(BookChapter chapter) {
        if (logEnabled) {
            PageCacheManager.getInstance().putTagValue(chapterId, "start_iks_analysis");
        }
        repository.parseChapter(bookId, chapter.getChapterId(), new S3AnalysisCallback(this, chapter));
    }
}
