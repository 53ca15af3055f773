/*
 * Broadcasts reader events to every registered ReaderOutputListener through one shared instance.
 * Listeners live in mListeners, which comes from BaseManager. Each broadcast method locks that
 * collection and calls the callback of the same name on each listener in iteration order. destroy
 * empties the collection, and broadcasts reach no one until listeners are added again.
 * sendException stands apart: it logs an exception and passes it to the reader controller obtained
 * from ReadApplication.
 */
package com.obsalio.bookreader.manager.external;

import android.util.Log;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.base.BaseManager;

public class BookReaderOuputManmage extends BaseManager<BookReaderOuputManmage.ReaderOutputListener> {
    /**
     * Created lazily by instance() and null until the first call.
     */
    private static BookReaderOuputManmage sInstance;

    private BookReaderOuputManmage() {
    }

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances;
     * every later call returns the same object.
     */
    public synchronized static BookReaderOuputManmage instance() {
        if (sInstance == null) {
            sInstance = new BookReaderOuputManmage();
        }
        return sInstance;
    }

    @Override
    public void destroy() {
        // mListeners comes from BaseManager and is null-checked here only. The singleton survives
        // this call, so instance() keeps returning it with an empty list.
        if (null != mListeners) {
            mListeners.clear();
        }
    }

    /**
     * Each callback matches one broadcast method below, so a new event needs both a method here
     * and a broadcaster, and every implementation must supply all seven.
     */
    public interface ReaderOutputListener {

        //Banner关闭事件
        void closeBanner();

        void turnChapterListener(String bookId, String chapterId);

        void pageScrollChange(int pageIndex, int totalPaege);

        void listerNightStyle(boolean enable);

        void gestureCount(boolean enable);

        void gestureExtremity(int eventId, String point);

        void pagerInfo(PagerInfo headerLeftInfo, PagerInfo headerRightInfo, PagerInfo footerLeftInfo, PagerInfo footerRightInfo);
    }

    public void closeBanner() {
        // Each callback runs while the monitor of mListeners is held, so other code that locks
        // mListeners waits until every listener has returned. An exception thrown by one listener
        // ends the loop before the remaining listeners are called.
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.closeBanner();
            }
        }
    }

    public void turnChapterListener(String bookId, String chapterId) {
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.turnChapterListener(bookId, chapterId);
            }
        }
    }

    public void pageScrollChange(int pageIndex, int totalPage) {
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.pageScrollChange(pageIndex, totalPage);
            }
        }
    }

    public void listerNightStyle(boolean enable) {
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.listerNightStyle(enable);
            }
        }
    }

    public void gestureCount(boolean enable) {
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.gestureCount(enable);
            }
        }
    }

    public void gestureExtremity(int eventId, String point) {
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.gestureExtremity(eventId, point);
            }
        }
    }

    public void pagerInfo(PagerInfo headerLeftInfo, PagerInfo headerRightInfo, PagerInfo footerLeftInfo, PagerInfo footerRightInfo) {
        synchronized (mListeners) {
            for (ReaderOutputListener listener : mListeners) {
                listener.pagerInfo(headerLeftInfo, headerRightInfo, footerLeftInfo, footerRightInfo);
            }
        }
    }

    public void sendException(Exception e) {
        if (e == null) {
            return;
        }
        // The exception's own trace is replaced by the current thread's trace. The log, the
        // printout and the report therefore show where sendException was called, not where the
        // exception was thrown.
        StackTraceElement[] currentThreadStacks = Thread.currentThread().getStackTrace();
        e.setStackTrace(currentThreadStacks);
        Log.e("测试章节加载异常", e.toString());
        e.printStackTrace();
        ReadApplication.getReaderController().reportException(e);
    }
}
