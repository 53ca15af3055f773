/*
 * Runs chapter caching requests on a dedicated background HandlerThread and skips work for
 * chapters whose parse has already finished. cacheChapter and preloadChapter follow the same
 * steps. If PageCacheManager holds the chapter key with tag "end_fb_analysis", an
 * MSG_ANALYSIS_DONE message carrying the chapter id goes to the handler's forwardToRenderer.
 * Otherwise the key is registered with addKey and a MSG_CACHE_CHAPTER message is passed to
 * enqueueUnique. release must be the last call, because it nulls the handler that every other
 * method uses.
 */
package app.reader.analysis;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.obsalio.bookreader.activity.vp.ReaderActivity2;

public class ChapterCacheController {

    public static final int MSG_ANALYSIS_DONE = 10086;

    public static final int MSG_CACHE_CHAPTER = 110;
    public static final int MSG_CACHE_ERROR = 120;
    public static final int MSG_CACHE_SUCCESS = 119;

    public static final int MSG_DOWNLOAD_CHAPTER = 118;

    private HandlerThread mHandlerThread;

    private ChapterHandler chapterHandler;

    /**
     * A null activity or empty bookId throws before any thread is started. getLooper returns null
     * only when the thread is not alive, hence the second check.
     */
    public ChapterCacheController(ReaderActivity2 activity, String bookId) {
        if (null == activity || TextUtils.isEmpty(bookId)) {
            throw new NullPointerException();
        }
        mHandlerThread = new HandlerThread("chapter_cache_thread");
        mHandlerThread.start();
        if (null == mHandlerThread.getLooper()) {
            throw new NullPointerException("looper==null");
        }
        chapterHandler = new ChapterHandler(activity, bookId, mHandlerThread.getLooper());
    }

    public void cacheChapter(String chapterId, int chapterNumber) {
        if (PageCacheManager.getInstance().containsBook(chapterId)) {
            String tagValue = PageCacheManager.getInstance().getTagValue(chapterId);
            boolean result = "end_fb_analysis".equals(tagValue);
            if (result) {
                //通知可以翻页了
                Message message = chapterHandler.obtainMessage(ChapterCacheController.MSG_ANALYSIS_DONE, chapterId);
                chapterHandler.forwardToRenderer(message);
                return;
            }
        }
        // The key is registered before the message is queued. containsBook is therefore already
        // true while the tag is still unset, and addKey may evict other chapters to stay near the
        // size limit.
        PageCacheManager.getInstance().addKey(chapterId);
        // The payload joins id and number with an underscore: chapter "c42" number 7 becomes
        // "c42_7".
        chapterHandler.enqueueUnique(chapterHandler.obtainMessage(MSG_CACHE_CHAPTER, chapterId + "_" + chapterNumber));
    }


   //预加载章节
    public void preloadChapter(String chapterId, int chapterNumber) {
        if(PageCacheManager.getInstance().containsBook(chapterId)){
              String tagValue = PageCacheManager.getInstance().getTagValue(chapterId);
              if("end_fb_analysis".equals(tagValue)){
                  //通知可以翻页了
                  Message message = chapterHandler.obtainMessage(ChapterCacheController.MSG_ANALYSIS_DONE, chapterId);
                  chapterHandler.forwardToRenderer(message);
                  return;
              }
        }
        PageCacheManager.getInstance().addKey(chapterId);
        chapterHandler.enqueueUnique(chapterHandler.obtainMessage(MSG_CACHE_CHAPTER, chapterId + "_" + chapterNumber));
    }


    public void downloadChapter(String chapterId) {
        chapterHandler.enqueueUnique(chapterHandler.obtainMessage(MSG_DOWNLOAD_CHAPTER, chapterId));
    }






    /**
     * On API 18 and above quitSafely lets messages that are already due finish; quit drops
     * everything pending. removeCallbacksAndMessages(null) then clears whatever remains in the
     * handler's queue.
     */
    public void release() {
        if (mHandlerThread != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
            mHandlerThread = null;
        }
        if (chapterHandler != null) {
            chapterHandler.release();
            chapterHandler.removeCallbacksAndMessages(null);
            chapterHandler = null;
        }
    }



}
