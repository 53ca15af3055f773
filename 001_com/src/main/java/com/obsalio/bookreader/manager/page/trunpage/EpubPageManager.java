/*
 * Pages through an EPUB book one chapter at a time. It keeps a page index into the current
 * chapter's cached page list, plus previous and next TOCTree chapters that are fetched lazily.
 * setBookSetting picks the starting page, and onPageChanged refreshes the neighbour state.
 * getPageMark resolves which chapter and page lie before, at or after the current one, and
 * moveToPage advances the index or crosses into a neighbouring chapter. Page lists come from the
 * shared PageCacheManager, keyed by chapter id. Because onPageChanged re-reads the current chapter
 * from bookSetting, moves must store the new chapter there before calling it.
 */
package com.obsalio.bookreader.manager.page.trunpage;

import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.utils.PageLocator;

import app.reader.analysis.ChapterPageList;
import app.reader.analysis.PageCacheManager;

import d.d.reader.ad.AdDisplayPolicy;
import d.d.reader.page.PageManagerBase;
import d.d.reader.page.PageViewHost;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class EpubPageManager extends PageManagerBase {

    /**
     * Zero-based page index in the current chapter's page list. It is set to -1 when moveToPage
     * stops because host.isReadyForPaging() is true.
     */
    private int position;

    private TOCTree currentChapter = null;

    /**
     * Cached neighbours of currentChapter. Null means not fetched yet or none exists;
     * getPrevChapterId and getNextChapterId fill them from the host on demand.
     */
    private TOCTree prevChapter = null;
    private TOCTree nextChapter = null;

    /**
     * Direction of the last turn. setBookSetting uses TrunPre to open a chapter on its last page
     * when no saved position exists.
     */
    private TrunIksPageManager.TrunState trunState = TrunIksPageManager.TrunState.Normal;

    public EpubPageManager(PageViewHost host, AdDisplayPolicy policy) {
        super(host, policy);
    }

    private String getNextChapterId(String chapterId) {
        // Once a neighbour is cached, it is returned whatever chapterId is passed; the argument
        // only matters for the first host lookup. Returns the empty string when the host has no
        // next chapter.
        if (nextChapter == null) {
            nextChapter = (TOCTree) host.getNextChapter(chapterId);
        }
        return nextChapter != null ? nextChapter.getChapterId() : "";
    }

    private String getPrevChapterId(String chapterId) {
        if (prevChapter == null) {
            prevChapter = (TOCTree) host.getPreChapter(chapterId);
        }
        return prevChapter != null ? prevChapter.getChapterId() : "";
    }

    private void moveToNextChapter() {
        // Shifts the window forward: the old current chapter becomes prevChapter and nextChapter
        // is cleared. onPageChanged then fetches the new chapter's successor from the host and
        // keeps prevChapter as it is.
        prevChapter = currentChapter;
        currentChapter = nextChapter;
        nextChapter = null;

        // Must come before onPageChanged, which reloads currentChapter from bookSetting.
        bookSetting.setEpubChapter(currentChapter);

        onPageChanged();

        // nextChapter is the successor that onPageChanged just fetched, if any.
        if (nextChapter != null) {
            String chapterId = nextChapter.getChapterId();
            host.onChapterLoaded(chapterId, 1);
        }
    }

    private void moveToPreviousChapter() {
        // Mirror of moveToNextChapter: the old current chapter becomes nextChapter, and
        // onPageChanged refetches prevChapter.
        nextChapter = currentChapter;
        currentChapter = prevChapter;
        prevChapter = null;

        bookSetting.setEpubChapter(currentChapter);

        onPageChanged();

        if (prevChapter != null) {
            String chapterId = prevChapter.getChapterId();
            host.onChapterLoaded(chapterId, 2);
        }
    }

    @Override
    public void setBookSetting(ReaderBookSetting bookSetting) {
        this.bookSetting = bookSetting;
        currentChapter = bookSetting.getEpubChapter();
        ChapterPosition chapterPosition = bookSetting.getChapterPosition();
        // A saved reading position takes priority. It is cleared after use, so later calls fall
        // back to the page rules below.
        if (chapterPosition != null) {
            final int paragraphIndex = chapterPosition.getParagraphIndex();
            final int elementIndex = chapterPosition.getElementIndex();

            final ChapterPageList list = PageCacheManager.getInstance().getPageList(bookSetting.getChapterId());
            if (list != null) {
                final int totalPage = list.getPageCount();
                final List<ZLTextPage> pages = list.getPages();

                // find the page that holds chapterPosition, the first page if none does
                int i = 0;
                // When PageLocator reports no match, i is left at pages.size(), and the next check
                // turns that into page 0.
                for (int size = pages.size(); i < size; i++) {
                    if (PageLocator.isPositionInPage(pages.get(i), paragraphIndex, elementIndex)) {
                        break;
                    }
                }
                if (i >= pages.size()) {
                    i = 0;
                }
                int pageIndex = i >= 0 ? i : 0;
                // Clamps the index below the list's page count. For example, a match at index 3 in
                // a list reporting 3 pages gives position 2.
                position = pageIndex >= totalPage ? totalPage - 1 : pageIndex;
                bookSetting.setChapterPosition(null);
            } else {
                // No page list is cached for the chapter yet, so reading starts at the first page.
                position = 0;
            }
        } else { //chapterPosition is null
            // Entering a chapter backwards with no saved position opens its last page, for example
            // index 11 of a 12-page list; without a cached list it opens index 0.
            if (trunState == TrunIksPageManager.TrunState.TrunPre) {
                ChapterPageList list = getChapterInfo(bookSetting.getChapterId());
                position = list != null ? list.getPageCount() - 1 : 0;
            } else
                position = 0;
        }
        onPageChanged();
    }

    @Override
    public boolean isLastPage() {
        // True when something lies before the current page: either a previous chapter exists or
        // the index is not 0.
        return touchEnabled || position != 0;
    }

    @Override
    public void onPageChanged() {
        // Neighbours are fetched only when null, so a neighbour cached by an earlier move is kept.
        // The getter calls below are made only for their side effect of filling the fields.
        currentChapter = bookSetting.getEpubChapter();
        if (currentChapter != null) {
            if (prevChapter == null)
                getPrevChapterId(currentChapter.getChapterId());
            if (nextChapter == null)
                getNextChapterId(currentChapter.getChapterId());

            // These flags record whether a next and a previous chapter exist; isFirstPage and
            // isLastPage read them.
            clickable = nextChapter != null;
            touchEnabled = prevChapter != null;
        } else {
            clickable = false;
            touchEnabled = false;
        }
    }

    @Override
    public boolean isFirstPage() {
        boolean first = true;
        // With a next chapter the result is always true. Without one, it is false on the chapter's
        // last page or when no page list is cached, and true elsewhere.
        if (!clickable) {
            ChapterPageList list = PageCacheManager.getInstance().getPageList(bookSetting.getChapterId());
            if (list != null) {
                first = position == list.getPageCount() - 1 ? false : true;
            } else {
                first = false;
            }
        }
        return first;
    }

    @Override
    public synchronized PageMark getPageMark(ZLViewEnums.PageIndex pageIndex) {
        String chapterId = bookSetting.getChapterId();

        // The chapter id is resolved first, and resolvePage then computes the index within that
        // chapter.
        chapterId = adjustChapterId(chapterId, pageIndex);

        return resolvePage(pageIndex, chapterId);
    }

    private String adjustChapterId(String chapterId, ZLViewEnums.PageIndex pageIndex) {
        switch (pageIndex) {
            case previous:
                // Only a step back from the first page moves into the previous chapter.
                if (position == 0)
                    chapterId = getPrevChapterId(chapterId);
                break;
            case current:
                break;
            case next:
                ChapterPageList list = getChapterInfo(bookSetting.getChapterId());
                if (list != null) {
                    int total = list.getPageCount();
                    // At or past the last page, or with no cached list, the next page belongs to
                    // the next chapter. getNextChapterId returns the empty string when there is
                    // none.
                    if (position >= total - 1)
                        chapterId = getNextChapterId(chapterId);
                } else {
                    chapterId = getNextChapterId(chapterId);
                }
                break;
            default:
                // Any other PageIndex yields an empty chapter id, and adjustPosition then returns
                // its default of 0.
                chapterId = "";
        }
        return chapterId;
    }

    private PageMark resolvePage(ZLViewEnums.PageIndex pageIndex, String chapterId) {
        int index = adjustPosition(pageIndex, chapterId, 0);
        return pageState.setKey(chapterId).setIndex(index);
    }

    private int adjustPosition(ZLViewEnums.PageIndex pageIndex, String chapterId, int def) {
        switch (pageIndex) {
            case previous:
                // The list is looked up for the adjusted id, so at page 0 it is the previous
                // chapter's list. With 7 pages there, the previous mark gets index 6; without a
                // list it falls back to 0.
                ChapterPageList list = getChapterInfo(chapterId);
                if (position == 0) {
                    def = list != null ? list.getPageCount() - 1 : 0;
                } else {
                    def = position - 1;
                }
                break;
            case current:
                def = position;
                break;
            case next:
                // Uses the current chapter's list, not the adjusted id's. With 5 pages at position
                // 4 the mark gets index 0, matching the switch to the next chapter in
                // adjustChapterId; at position 2 it gets index 3.
                ChapterPageList chapterPageList = getChapterInfo(bookSetting.getChapterId());
                if (chapterPageList != null) {
                    int total = chapterPageList.getPageCount();
                    if (position >= total - 1) {
                        def = 0;
                    } else {
                        def = position + 1;
                    }
                } else {
                    def = 0;
                }
                break;
        }
        return def;
    }

    public ChapterPageList getChapterInfo(String chapterId) {
        return PageCacheManager.getInstance().getPageList(chapterId);
    }

    @Override
    public void moveToPage(int direction) {
        switch (direction) {
            case 1:
                // Forward turn. When host.isReadyForPaging() is true, the index becomes -1, the
                // direction is recorded, and the method returns without advancing or counting the
                // turn.
                ChapterPageList chapterPageList = getChapterInfo(bookSetting.getChapterId());
                if (chapterPageList != null) {
                    if (position < chapterPageList.getPageCount() - 1) {
                        if (host.isReadyForPaging()) {
                            position = -1;
                            trunState = TrunIksPageManager.TrunState.TrunNext;
                            return;
                        }
                        position++;
                    } else {
                        if (host.isReadyForPaging()) {
                            position = -1;
                            trunState = TrunIksPageManager.TrunState.TrunNext;
                            return;
                        }
                        // At the last page, or with no cached list, a forward turn enters the next
                        // chapter and starts at its first page.
                        moveToNextChapter();
                        position = 0;
                    }
                } else {
                    if (host.isReadyForPaging()) {
                        position = -1;
                        trunState = TrunIksPageManager.TrunState.TrunNext;
                        return;
                    }
                    moveToNextChapter();
                    position = 0;
                }
                trunState = TrunIksPageManager.TrunState.TrunNext;
                // Counted only for completed forward turns, not for the -1 stops above or for
                // backward turns.
                policy.increasePagerInsertCount();
                break;
            case 2:
                // Backward turn. From the first page it enters the previous chapter, then reads
                // bookSetting's chapter id to open that list's last page; other pages simply step
                // back by one.
                if (position == 0) {
                    if (host.isReadyForPaging()) {
                        position = -1;
                        trunState = TrunIksPageManager.TrunState.TrunPre;
                        return;
                    }
                    moveToPreviousChapter();
                    ChapterPageList list = getChapterInfo(bookSetting.getChapterId());
                    position = list != null ? list.getPageCount() - 1 : 0;
                } else {
                    if (host.isReadyForPaging()) {
                        position = -1;
                        trunState = TrunIksPageManager.TrunState.TrunPre;
                        return;
                    }
                    position--;
                }
                trunState = TrunIksPageManager.TrunState.TrunPre;
                break;
        }
    }
}
