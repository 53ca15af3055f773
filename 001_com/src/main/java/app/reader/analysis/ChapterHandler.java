/*
 * Runs chapter caching on its own looper. It fetches or downloads a chapter, analyzes it and
 * renders it into pages. enqueueUnique posts requests and keeps a short list of pending chapter
 * ids, so that a chapter already in flight is not asked for twice. Each result, success or error,
 * goes back through forwardToRenderer. That method clears the id from the pending list and passes
 * the message to a ChapterCacheHandler. After release, results are no longer delivered.
 */
package app.reader.analysis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.bean.BookChapter;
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

class ChapterHandler extends Handler {
    /**
     * Chapter ids that have been requested but not yet answered.
     */
    private List<String> pidList = new ArrayList<>();
    private Object[] pidListLock = new Object[0];
    /**
     * Downstream receiver of results; release sets it to null.
     */
    private ChapterCacheHandler handler;
    final String bookId;
    private EFBAnalysisManmager efbAnalysisManmager;
    private ReaderActivity2 mContext;
    // once more ids than this are pending, the queue is dropped
    private static int pidListMax = 2;

    public ChapterHandler(ReaderActivity2 activity, String bookId, Looper looper) {
        super(looper);
        mContext = activity;
        handler = new ChapterCacheHandler(activity);
        this.bookId = bookId;
        efbAnalysisManmager = new EFBAnalysisManmager();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ChapterCacheController.MSG_CACHE_CHAPTER:
                // obj is "key_position"
                String key = "0";
                int position = -1;
                try {
                    String[] filebookKey = ((String) msg.obj).split("_");
                    key = filebookKey[0];
                    position = Integer.valueOf(filebookKey[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fetchChapter(key, position);

                break;

            case ChapterCacheController.MSG_DOWNLOAD_CHAPTER:

                download((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Messages built by obtainRendererMessage come here, and they are null after release.
     */
    public void forwardToRenderer(Message msg) {
        if (msg == null) {
            return;
        }
        String cId = "";
        Object obj = msg.obj;
        if (obj instanceof String) {
            cId = (String) obj;
        } else if (obj instanceof BookChapter) {
            cId = ((BookChapter) obj).getChapterId();
        }

        // A message with no chapter id is dropped and never reaches the receiver.
        if (TextUtils.isEmpty(cId)) {
            return;
        }
        // Clearing the id lets a later enqueueUnique for the same chapter go through.
        if (pidList.contains(cId)) {
            pidList.remove(cId);
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    private String getChapterPath(String cId) {
        return ChapterPathUtils.getIksChapterPath(bookId, cId);
    }

    /**
     * Nothing is rendered once the activity is finishing, and no message is sent then.
     */
    void renderChapter(BookChapter chapter, BookModel bookModel) {
        if (mContext != null && !mContext.isFinishing()) {
            final String chapterId = chapter.getChapterId();
            final ChapterPageList page = new ChapterPageList(chapterId);

            // The fresh page list replaces any cached one before rendering fills it.
            PageCacheManager.getInstance().replacePageList(chapterId, page);

            // The size is used as returned, with no wait for a positive measurement.
            Pair<Integer, Integer> size = mContext.getReaderWh();

            // The text engine reads the chapter's text from the model held under its id.
            PageCacheManager.getInstance().putBookModel(chapterId, bookModel);
            ZLTextView view = (FBView) PageCacheManager.getInstance().getView(chapterId);
            ZLAndroidPaintContext paintContext = new ZLAndroidPaintContext(Paths.getSystemInfo(bookId), size.first, size.second, size.first, size.second, 0, 0);
            view.setPaintContext(paintContext);
            // PageRenderCallback sends the success or error message when the text engine finishes.
            view.setChapterToPage(page, new PageRenderCallback(this, page, chapterId, chapter));
        }

    }

    public void notifyRenderer(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * The payload must be a String, because it is cast and split without a check.
     */
    public void enqueueUnique(Message msg) {
        synchronized (pidListLock) {

            // The whole queue is reset: the pending ids are cleared and every message still
            // waiting on this handler is removed.
            if(pidList.size() > pidListMax){
                pidList.clear();
                removeCallbacksAndMessages(null);
            }

            // The payload is "chapterId_number" (110) or the chapter id (118); the id is tracked,
            // as forwardToRenderer clears it.
            String chapterId = ((String) msg.obj).split("_")[0];
            // A chapter that is already pending is ignored, and its message is not sent.
            if (pidList.contains(chapterId)) {
                return;
            }
            // An empty id is not tracked, but its message is still sent.
            if (!TextUtils.isEmpty(chapterId)) {
                pidList.add(chapterId);
            }
        }
        sendMessage(msg);

    }

    /**
     * Builds the message on the downstream handler, so forwardToRenderer can send it there.
     */
    public Message obtainRendererMessage(int what, Object obj) {
        if (handler != null) {
            return handler.obtainMessage(what, obj);

        }
        return null;
    }

    private void fetchChapter(String key, int position) {
        ChapterDownloadUtils.fetchChapter(true, bookId, key, position, new ChapterLoadLoggingListener(this));

    }

    private void download(String id) {
        ChapterDownloadUtils.downloadChapter(bookId, id, new ChapterLoadListener(this));

    }

    void analyzeChapter(BookChapter chapter) {
        efbAnalysisManmager.analyze(bookId, chapter.getChapterId(), getChapterPath(chapter.getChapterId()), new ChapterAnalysisCallback(this, chapter));
    }

    /**
     * Later results see a null handler and are dropped.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
