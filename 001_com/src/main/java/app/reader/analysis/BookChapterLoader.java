/*
 * Loads chapters of one book into page lists and reports each one through a ChapterListener.
 * Callers first choose the chapters with setSingleChapter or setChapterList, then call load. A
 * chapter whose view is cached and whose tag is "end_fb_analysis" is only reported as cached.
 * Otherwise BookLoadRunnable runs on the background executor. For iks books it downloads the
 * chapter, whose ReaderLoadCallback then calls analyzeFb; for txt books it calls analyzeFb
 * directly. The analysis result goes to renderFb, and RenderDoneCallback reports it. In sequential
 * mode the head chapter is loaded alone, and the rest start only after it renders or is found
 * cached.
 */
package app.reader.analysis;

import android.text.TextUtils;
import android.util.Pair;

import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.ChapterDownloadUtils;
import com.obsalio.bookreader.utils.ChapterPathUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

import com.obsalio.bookreader.utils.BackgroundExecutor;

public class BookChapterLoader {
    private EFBAnalysisManmager bookProcessManager;
    private final ReaderActivity2 activity;
    /**
     * True only after setChapterList; RenderDoneCallback and loadNext reset it once the head
     * chapter is done.
     */
    boolean sequential = false;
    final ReaderEnum.ReaderBookType bookType;
    final String bookId;
    /**
     * Shared with RenderDoneCallback, which removes the head entry in sequential mode.
     */
    List<String> chapterIds = new ArrayList<>();
    /**
     * Stored by load and read by every callback; any of them may find it null.
     */
    ChapterListener listener;

    public BookChapterLoader(ReaderEnum.ReaderBookType bookType, String bookId, ReaderActivity2 c) {
        this.bookType = bookType;
        chapterIds.clear();
        this.bookId = bookId;
        this.activity = c;
        bookProcessManager = new EFBAnalysisManmager();
    }

    /**
     * A missing tag is stored back as "none", so the returned status is never null and equals
     * calls on it are safe.
     */
    private String resolveStatus(String chapterId) {
        String status = PageCacheManager.getInstance().getTagValue(chapterId);
        if (status == null) {
            status = "none";
        }
        PageCacheManager.getInstance().putTagValue(chapterId, status);
        return status;
    }

    final void downloadChapter(String chapterId) {

        ChapterDownloadUtils.fetchChapter(true, bookId, chapterId, -1, new ReaderLoadCallback(this));
    }

    /**
     * The file path depends on the book type, so an iks chapter is read from its downloaded
     * location.
     */
    final synchronized void analyzeFb(String chapterId) {
        String path = resolvePath(chapterId);
        bookProcessManager.analyze(bookId, chapterId, path, new AnalysisResultCallback(this));
    }

    private void postLoad(String chapterId) {
        BookLoadRunnable loadRunnable = new BookLoadRunnable(this, chapterId);
        BackgroundExecutor.getInstance().execute(loadRunnable);
    }

    private void loadNext() {

        // The list has at least one entry here, because load returns early when it is empty.
        if (sequential) {
            String chapterId = chapterIds.get(0);
            String status = resolveStatus(chapterId);

            // Both checks are needed: a view in the cache without the "end_fb_analysis" tag still
            // gets loaded again.
            if (PageCacheManager.getInstance().containsBook(chapterId) && status.equals("end_fb_analysis")) {
                if (listener != null) {
                    listener.onChapterCached(chapterId);

                }
                // No render follows for a cached head, so start the rest here, as
                // RenderDoneCallback does.
                sequential = false;
                chapterIds.remove(0);
                loadAll();
            } else {

                // Only the head is posted; the remaining ids wait for RenderDoneCallback to call
                // loadAll.
                postLoad(chapterId);
            }
        } else {
            loadAll();
        }

    }

    public BookChapterLoader setSingleChapter(String chapterId) {
        sequential = false;
        chapterIds.clear();
        chapterIds.add(chapterId);
        return this;
    }

    public BookChapterLoader setChapterList(List<String> list) {
        sequential = true;
        chapterIds.clear();
        chapterIds.addAll(list);
        return this;

    }

    private String resolvePath(String chapterId) {
        if (bookType == ReaderEnum.ReaderBookType.iks) {
            return ChapterPathUtils.getIksChapterPath(bookId, chapterId);

        } else {
            return ChapterPathUtils.getTextChapterPath(bookId, chapterId);
        }
    }

    public void load(ChapterListener listener) {
        // With nothing to load, the listener gets a failure with an empty id and is not stored.
        if (chapterIds.size() == 0) {

            if (listener != null) {
                listener.onRenderFailed("", null, null, "请添加需要解析的章节");
            }
            return;
        }
        this.listener = listener;
        loadNext();

    }


    final void loadAll() {
        int len = chapterIds.size();
        for (int i = 0; i < len; i++) {
            String chapterId = chapterIds.get(i);
            // Empty ids are skipped, so they produce no callback at all.
            if (!TextUtils.isEmpty(chapterId)) {

                String status = resolveStatus(chapterId);

                if (PageCacheManager.getInstance().containsBook(chapterId) && status.equals("end_fb_analysis")) {
                    if (this.listener != null) {
                        this.listener.onChapterCached(chapterId);
                    }
                } else {
                    postLoad(chapterId);
                }
            }
        }


    }

    /**
     * When the activity is gone the method returns without notifying the listener.
     */
    final synchronized void renderFb(String chapterId, BookModel bookModel, String path) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // wait until the reader view has been measured
        Pair<Integer, Integer> size = null;
        // Polls getReaderWh on the calling thread until width and height are both positive; a size
        // of (0, 1920) keeps it waiting, while (1080, 1920) ends the loop.
        while (size == null || size.first <= 0 || size.second <= 0) {
            size = activity.getReaderWh();
        }

        final ChapterPageList page = new ChapterPageList(chapterId);

        ZLTextView view = (FBView) PageCacheManager.getInstance().getView(chapterId);
        // The same measured width and height fill both size pairs of the paint context.
        ZLAndroidPaintContext paintContext = new ZLAndroidPaintContext(Paths.getSystemInfo(bookId), size.first, size.second, size.first, size.second, 0, 0);
        view.setPaintContext(paintContext);
        // The outcome arrives through RenderDoneCallback, which also continues sequential loading.
        view.setChapterToPage(page, new RenderDoneCallback(this, chapterId, bookModel, page, path));

    }

    public interface ChapterListener {
        void onRenderSuccess(String id, BookModel bookModel, ChapterPageList chapterPageList, String extras);

        void onRenderFailed(String id, BookModel bookModel, ChapterPageList chapterPageList, String msg);

        void onChapterCached(String id);
    }

}
