/*
 * Receives caching results on the main thread and passes each one to a ReaderActivity2, held
 * through a SoftReference. handleMessage sends success, error and already-done messages to three
 * notify methods. Each of them first checks that the referenced activity still exists and is not
 * finishing, so results that arrive after the screen closes are dropped.
 */
package app.reader.analysis;

import android.os.Handler;
import android.os.Message;

import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.bean.BookChapter;

import java.lang.ref.SoftReference;

/**
 * 渲染层接受发送过来的结果
 */
class ChapterCacheHandler extends Handler {
    /**
     * A soft reference keeps the handler from holding the activity strongly; get() can return null
     * once it is cleared.
     */
    private SoftReference<ReaderActivity2> activity;

    public ChapterCacheHandler(ReaderActivity2 readerActivity) {
        // Bound to the main looper so every callback into the activity runs on the UI thread.
        super(readerActivity.getActivity().getMainLooper());
        activity = new SoftReference<>(readerActivity);
    }



    private void notifyAlreadyCached(Object obj) {

        // Already-done and error messages carry a String chapter id or null; a null obj is passed
        // on as a null id.
        if (activity != null && activity.get() != null && !activity.get().isFinishing()) {
            String chapterId = null;
            if (null != obj) {
                chapterId = (String) obj;
            }
            activity.get().chapterAlreadySucceed(chapterId);

        }
    }


    private void notifyCacheError(Object obj) {
        if (activity != null && activity.get() != null && !activity.get().isFinishing()) {
            String chapterId = null;
            if (null != obj) {
                chapterId = (String) obj;
            }
            activity.get().chapterCacheError(chapterId);
            activity.get().isBookContent(-1);
        }
    }

    private void notifyCacheSucceed(Object obj) {
        if (activity != null && activity.get() != null && !activity.get().isFinishing()) {
            if (obj != null) {
                ReaderActivity2 readerActivity = activity.get();
                // Success messages must carry a BookChapter; a null obj is ignored.
                BookChapter bookChapter = (BookChapter) obj;
                readerActivity.chapterCacheSucceed(bookChapter);
                // Idea counts are loaded only when isBookContent(0) returns false.
                if (!activity.get().isBookContent(0)) {
                    //加载想法
                    activity.get().loadIdeaCount(bookChapter.getChapterId(), null);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_CACHE_CHAPTER and MSG_DOWNLOAD_CHAPTER fall through here and are ignored.
        switch (msg.what) {
            case ChapterCacheController.MSG_CACHE_SUCCESS:
                notifyCacheSucceed(msg.obj);
                break;
            case ChapterCacheController.MSG_CACHE_ERROR:
                notifyCacheError(msg.obj);
                break;
            case ChapterCacheController.MSG_ANALYSIS_DONE:
                notifyAlreadyCached(msg.obj);
                break;

        }
    }
}
