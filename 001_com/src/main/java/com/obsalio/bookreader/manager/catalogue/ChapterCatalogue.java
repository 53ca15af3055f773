/*
 * Base for the chapter catalogues of one book. It holds a flat chapter list and answers position
 * questions about that list by passing reusable probe chapters, which carry only an id, to
 * indexOf. Subclasses fill the list, and release empties it and then drops it to null.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.google.gson.Gson;
import com.obsalio.bookreader.bean.BookChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录加载器基类
 * <p>
 * 定义目录加载和管理的通用接口和方法
 * </p>
 */
public abstract class ChapterCatalogue {
    public final String bookId;
    public volatile List<BookChapter> chapters;
    public final Gson gson;
    /**
     * These three are probe objects reused by compareChapters and indexOfChapterId. Each call
     * overwrites their chapter id before passing them to indexOf, so callers on different threads
     * share them.
     */
    public BookChapter tempChapterA;
    public BookChapter tempChapterB;
    public BookChapter lookupChapter;

    public ChapterCatalogue(String bookId) {
        this.bookId = bookId;
        gson = new Gson();
        chapters = new ArrayList<>();
        tempChapterA = new BookChapter();
        tempChapterB = new BookChapter();
        lookupChapter = new BookChapter();
    }

    /**
     * Builds up to four chapters in this order: the given chapter, its next chapter, its previous
     * chapter, then the next chapter's next. Any link that is null is left out.
     */
    public List<BookChapter> getAdjacentChapters(BookChapter bookChapter) {
        List<BookChapter> adjacentChapterList = new ArrayList<>();
        BookChapter preChapter = bookChapter.getPreChapter();
        BookChapter currentChapter = bookChapter.getNextChapter();
        BookChapter nextChapter = null;
        if (currentChapter != null) {
            nextChapter = currentChapter.getNextChapter();
        }
        if (bookChapter != null) {
            adjacentChapterList.add(bookChapter);
        }
        if (currentChapter != null) {
            adjacentChapterList.add(currentChapter);
        }
        if (preChapter != null)
            adjacentChapterList.add(preChapter);
        if (nextChapter != null) {
            adjacentChapterList.add(nextChapter);
        }
        return adjacentChapterList;
    }

    public boolean hasChapters() {
        return chapters != null && chapters.size() > 0;
    }

    /**
     * 比较指定章节在目录中的位置
     * <p>
     * 用于确定两个章节的先后顺序
     * </p>
     */
    public int compareChapters(String chapterIdA, String chapterIdB) {
        if (chapterIdA.equals(chapterIdB)) {
            return 0;
        }
        if (chapters == null || chapters.size() == 0)
            return 0;
        tempChapterA.setChapterId(chapterIdA);
        tempChapterB.setChapterId(chapterIdB);
        int indexA = chapters.indexOf(tempChapterA);
        int indexB = chapters.indexOf(tempChapterB);
        // An id that is not in the list counts as index -1, so it sorts first. With A at index 2
        // and B at 5 the result is -1, and with B before A the result is 1.
        return indexA < indexB ? -1 : 1;
    }

    public int indexOfChapterId(String chapterId) {
        lookupChapter.setChapterId(chapterId);
        return chapters.indexOf(lookupChapter);
    }

    public String getChapterIdAt(int idx) {
        // Returns an empty string for any index outside 0..size-1, for an empty or released list
        // and for a null slot. With three chapters, index 3 gives "".
        if (idx < 0 || chapters == null || chapters.size() <= 0 || idx >= chapters.size())
            return "";
        BookChapter bmc = chapters.get(idx);
        if (bmc != null)
            return bmc.getChapterId();
        return "";
    }

    /**
     * 释放资源，清空章节列表
     */
    public void release() {
        // After release, hasChapters reports false and getChapterIdAt returns "".
        chapters.clear();
        chapters = null;
    }

}
