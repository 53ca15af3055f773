/*
 * Adapts the base chapter paging so that neighbouring chapters are looked up from the host on
 * every page change, not from the links stored on each chapter. While host.isTouchBlocked() is
 * true, each override first re-reads the current chapter from the host and then hands control back
 * to the base implementation. Otherwise it shifts its own chapter, preChapter and nextChapter
 * fields. The base class's page-mark and turn code reach these overrides through dynamic dispatch.
 */
package com.obsalio.bookreader.manager.page.trunpage;

import com.obsalio.bookreader.bean.BookChapter;

import d.d.reader.ad.AdDisplayPolicy;
import d.d.reader.page.PageViewHost;

public class ChapterPageManager extends TrunIksPageManager {

    public ChapterPageManager(PageViewHost host, AdDisplayPolicy policy) {
        super(host, policy);
    }

    @Override
    protected String getNextChapterId(String chapterId) {
        // Returns the empty string when the host is null or has no next chapter. The host is
        // queried twice: once for the null check and once for the id.
        return getNextChapter(chapterId) == null ? "" : getNextChapter(chapterId).getChapterId();
    }

    @Override
    protected String getPrevChapterId(String chapterId) {
        return getPreChapter(chapterId) == null ? "" : getPreChapter(chapterId).getChapterId();
    }

    protected BookChapter getNextChapter(String chapterId) {
        return this.host != null ? (BookChapter) this.host.getNextChapter(chapterId) : null;
    }

    protected BookChapter getPreChapter(String chapterId) {
        return this.host != null ? (BookChapter) this.host.getPreChapter(chapterId) : null;
    }

    @Override
    protected void moveToNextChapter() {
        if (host != null && host.isTouchBlocked()) {
            if (chapter != null) {
                chapter = this.host.getChapter(chapter.getChapterId());
                bookSetting.setChapter(chapter);
                super.moveToNextChapter();
                return;
            }
        }

        // The current chapter becomes the previous one, and nextChapter is cleared so that
        // onPageChanged below refetches the new chapter's neighbours from the host.
        preChapter = chapter;

        chapter = nextChapter;
        nextChapter = null;

        bookSetting.setChapter(chapter);

        onPageChanged();

        // nextChapter here is the neighbour that onPageChanged just fetched, if one exists.
        if (nextChapter != null) {
            String chapterId = nextChapter.getChapterId();
            host.onChapterLoaded(chapterId, 1);
        }
    }

    @Override
    protected void moveToPreviousChapter() {
        if (host != null && host.isTouchBlocked()) {
            if (chapter != null) {
                chapter = this.host.getChapter(chapter.getChapterId());
                bookSetting.setChapter(chapter);
                super.moveToPreviousChapter();
                return;
            }
        }

        nextChapter = chapter;
        chapter = preChapter;
        preChapter = null;

        bookSetting.setChapter(chapter);

        onPageChanged();

        if (preChapter != null) {
            String chapterId = preChapter.getChapterId();
            this.host.onChapterLoaded(chapterId, 2);
        }
    }

    @Override
    public void onPageChanged() {
        if (host != null && host.isTouchBlocked()) {
            super.onPageChanged();
        } else {
            if (chapter != null) {
                preChapter = getPreChapter(chapter.getChapterId());
                nextChapter = getNextChapter(chapter.getChapterId());

                // These flags record whether a next and a previous chapter exist; base methods
                // such as getNextChapterId and isLastPage read them.
                clickable = nextChapter != null;
                touchEnabled = preChapter != null;
            } else {
                clickable = false;
                touchEnabled = false;
            }
        }
    }

}
