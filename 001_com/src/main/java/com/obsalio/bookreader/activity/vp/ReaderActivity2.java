package com.obsalio.bookreader.activity.vp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.obsalio.bookreader.bean.BookChapter;

/**
 * 阅读页的 MVP 视图接口：章节加载结果回到这里，宿主通过它打开其他页面。
 * The reader Activity implements it, so the Activity members the callers use are declared here too.
 */
public interface ReaderActivity2 {

    Activity getActivity();

    Context getContext();

    boolean isFinishing();

    void finish();

    void startActivity(Intent intent);

    void overridePendingTransition(int enterAnim, int exitAnim);

    /** Hides the system bars again (after a popup). */
    void enterFullScreen();

    /** The width and height of the reading area in px. */
    Pair<Integer, Integer> getReaderWh();

    /** A chapter was downloaded and laid out. */
    void chapterCacheSucceed(BookChapter chapter);

    /** The chapter was already laid out. */
    void chapterAlreadySucceed(String chapterId);

    void chapterCacheError(String chapterId);

    /** Whether the page at the given position shows book content (0 = current; -1 resets). */
    boolean isBookContent(int position);

    /** Loads the paragraph comment counts of a chapter; onLoaded (may be null) runs afterwards. */
    void loadIdeaCount(String chapterId, Runnable onLoaded);

    /**
     * Moves a paragraph-comment mark at (x, y) of the given size inside the reading area;
     * returns (left, top) margins, or null when it does not fit.
     */
    Pair<Integer, Integer> correctParams(int x, int y, int size);
}
