/*
 * Pages through a book chapter by chapter. It tracks a page index into the current chapter's
 * cached page list, plus an inserted page that can appear between pages. setBookSetting chooses
 * the starting page from a saved position, onPageChanged refreshes the chapter and its neighbours,
 * and getPageMark reports the chapter and page before, at or after the current view. moveToPage
 * applies a turn and crosses chapter boundaries through moveToNextChapter and
 * moveToPreviousChapter. Chapters are linked through their own pre and next references, with the
 * host filling any missing link. When host.isReadyForPaging() is true, a turn parks position at
 * -1, and the following turn resolves back to a real page using savedIndex and trunState.
 */
package com.obsalio.bookreader.manager.page.trunpage;

import android.util.Log;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.utils.ReadRecordHelper;

import app.reader.analysis.ChapterPageList;
import app.reader.analysis.PageCacheManager;

import d.d.reader.ad.AdDisplayPolicy;
import d.d.reader.page.PageManagerBase;
import d.d.reader.page.PageViewHost;

import java.util.List;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class TrunIksPageManager extends PageManagerBase {

    /**
     * Current chapter and its neighbours. onPageChanged re-reads them from bookSetting and from
     * the chapter's links, so they act as caches of that state.
     */
    protected BookChapter chapter = null;
    protected BookChapter preChapter = null;
    protected BookChapter nextChapter = null;
    // -1 while an inserted page is shown; savedIndex then holds the page it was entered from
    private int position;
    private int savedIndex = 0;

    public TrunIksPageManager(PageViewHost host, AdDisplayPolicy policy) {
        super(host, policy);
    }

    @Override
    public void setBookSetting(ReaderBookSetting bookSetting) {

        this.bookSetting = bookSetting;
        chapter = bookSetting.getChapter();
        ChapterPosition chapterPosition = bookSetting.getChapterPosition();
        if (chapterPosition != null) {
            final int paragraphIndex = chapterPosition.getParagraphIndex();
            final int elementIndex = chapterPosition.getElementIndex();

            // A paragraph index of -2 opens the chapter at index 1 without searching the page
            // list.
            if (paragraphIndex == -2) {
                position = 1;
            } else {
                final ChapterPageList list = PageCacheManager.getInstance().getPageList(bookSetting.getChapterId());
                if (list != null) {
                    final int totalPage = list.getPageCount();
                    final List<ZLTextPage> pages = list.getPages();

                    // find the page that holds chapterPosition, the first page if none does
                    int i = 0;
                    // Stops at the first page whose range holds the saved position. With no match,
                    // i ends at pages.size() and is reset to 0 below.
                    for (int size = pages.size(); i < size; i++) {
                        if (isPositionInPage(pages.get(i), paragraphIndex, elementIndex)) {
                            break;
                        }
                    }
                    if (i >= pages.size()) {
                        i = 0;
                    }
                    int pageIndex = i >= 0 ? i : 0;
                    // Clamped below getPageCount, so a match at 4 in a list of 4 pages gives 3.
                    // The saved position is then cleared, so it is applied only once.
                    position = pageIndex >= totalPage ? totalPage - 1 : pageIndex;
                    bookSetting.setChapterPosition(null);
                } else {
                    // No page list is cached, so the chapter opens at page 0. The saved position
                    // stays in bookSetting for a later call.
                    position = 0;
                }
            }
        } else {
            position = 0;
        }

        // onPageChanged re-reads chapter from bookSetting before onViewReady saves progress using
        // that chapter's ids.
        BookReaderOuputManmage.instance().turnChapterListener(bookSetting.getBookId(),bookSetting.getChapterId());

        onPageChanged();

        onViewReady();
    }

    /**
     * Fills only the neighbours that are still null, taking the previous one from host.getPreChapter
     * and the next from host.getNextChapter. Each result is linked into chapter, so later
     * getPreChapter/getNextChapter calls return it.
     */
    private void loadAdjacentChapters() {
        if (host == null) return;

        if (preChapter == null && chapter != null) {
            preChapter = (BookChapter) host.getPreChapter(chapter.getChapterId());
            chapter.setPreChapter(preChapter);
        }

        if (nextChapter == null && chapter != null) {
            nextChapter = (BookChapter) host.getNextChapter(chapter.getChapterId());
            chapter.setNextChapter(nextChapter);
        }
    }

    protected String getNextChapterId(String chapterId) {
        String id = "";
        // Returns the empty string unless onPageChanged found a next chapter (clickable).
        // Otherwise the id comes from nextChapter, falling back to the current chapter's own next
        // link.
        if (clickable) {
            if (nextChapter == null) {
                nextChapter = chapter.getNextChapter();
            }
            id = nextChapter.getChapterId();
        }
        return id;
    }

    protected String getPrevChapterId(String chapterId) {
        String id = "";
        if (touchEnabled) {
            if (preChapter == null) {
                preChapter = chapter.getPreChapter();
            }
            id = preChapter.getChapterId();
        }
        return id;
    }

    @Override
    public boolean isLastPage() {
        Log.e("fanyepanduan", "haxPre==" + touchEnabled + ",position==" + position);
        // True when something lies before the current page: a previous chapter, or an index other
        // than 0, which includes the inserted page at -1.
        return touchEnabled || position != 0;
    }

    @Override
    public void onPageChanged() {

        chapter = bookSetting.getChapter();

        if (chapter != null) {
            // Links stored on the chapter are used first; loadAdjacentChapters then asks the host
            // only for the sides still missing.
            preChapter = chapter.getPreChapter();
            nextChapter = chapter.getNextChapter();

            loadAdjacentChapters();

            clickable = nextChapter != null;
            touchEnabled = preChapter != null;
        } else {
            clickable = false;
            touchEnabled = false;
        }
    }

    @Override
    public void onViewReady() {
        if (bookSetting != null && bookSetting.getChapter() != null) {
            // While the inserted page is shown, progress is saved for the page it was entered
            // from. The ids come from the chapter field, and the last index from bookSetting.
            int index = position == -1 ? savedIndex : position;

            ReadRecordHelper.saveProgressForView(bookSetting.getBookId(),
                    chapter.getVolumeId(),
                    chapter.getChapterId(),
                    index,
                    bookSetting.getLastIndex());
        }
    }

    protected void moveToNextChapter() {
        BookChapter currentChapter = bookSetting.getChapter();
        if (currentChapter != null) {
            // The old chapter becomes preChapter and is linked back from the new chapter, so
            // onPageChanged finds it through chapter.getPreChapter(). The new chapter comes from
            // the old chapter's next link, so that link must already be set; onPageChanged loads
            // it.
            preChapter = currentChapter;

            chapter = currentChapter.getNextChapter();
            chapter.setPreChapter(preChapter);

            // Stored before onPageChanged, which re-reads chapter from bookSetting.
            bookSetting.setChapter(chapter);
        }
        onPageChanged();

        // nextChapter now holds the new chapter's successor as refreshed by onPageChanged. It is
        // passed with 1 here, while moveToPreviousChapter passes the preceding chapter with 2.
        if (nextChapter != null) {
            String chapterId = nextChapter.getChapterId();
            host.onChapterLoaded(chapterId, 1);
        }
    }

    protected void moveToPreviousChapter() {
        BookChapter currentChapter = bookSetting.getChapter();
        if (currentChapter != null) {
            // Mirror of moveToNextChapter: the old chapter becomes nextChapter, and the new
            // chapter is taken from the old one's previous link.
            nextChapter = currentChapter;

            chapter = currentChapter.getPreChapter();
            chapter.setNextChapter(nextChapter);

            bookSetting.setChapter(chapter);
        }
        onPageChanged();

        if (preChapter != null) {
            String chapterId = preChapter.getChapterId();
            host.onChapterLoaded(chapterId, 2);
        }
    }

    @Override
    public int getPageCount() {
        // Returns the current page index, which is -1 while the inserted page is shown.
        return position;
    }

    @Override
    public boolean isFirstPage() {
        boolean first = true;
        // With a next chapter the result is always true. Without one, it is false on the chapter's
        // last page or with no cached list.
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
    public ZLTextPage getCurrentPage() {

        // Returns null when no page list is cached for the current chapter; otherwise the page at
        // position is taken from that list.
        if (PageCacheManager.getInstance().getPageList(bookSetting.getChapterId()) != null){
            return PageCacheManager.getInstance().getPageList(bookSetting.getChapterId()).getPage(position);
        }

        return null;
    }

    public String getDownloadState(String chapterId) {
        String tagValue = PageCacheManager.getInstance().getTagValue(chapterId);
        // Chapters with no recorded tag report none, which resolvePage groups with the error
        // states.
        if (tagValue == null) {
            tagValue = "none";
        }
        return tagValue;
    }

    @Override
    public synchronized PageMark getPageMark(ZLViewEnums.PageIndex pageIndex) {
        // Requires chapter to be set, which setBookSetting and onPageChanged do from bookSetting.
        String chapterId = chapter.getChapterId();

        chapterId = adjustChapterId(chapterId, pageIndex);

        return resolvePage(pageIndex, chapterId);
    }

    private String adjustChapterId(String chapterId, ZLViewEnums.PageIndex pageIndex) {
        switch (pageIndex) {
            case previous:
                // On the inserted page, the previous page lies in the previous chapter only when
                // the inserted page was entered backwards from page 0. Otherwise it stays in this
                // chapter.
                if (position == -1) {
                    if (savedIndex == 0 && trunState == TrunState.TrunPre)
                        chapterId = getPrevChapterId(chapterId);
                } else if (position == 0) {
                    chapterId = getPrevChapterId(chapterId);
                }
                break;
            case current:
                break;
            case next:
                ChapterPageList list = getChapterInfo(chapter.getChapterId());
                if (list != null) {
                    int total = list.getPageCount();
                    // On the inserted page, the next page lies in the next chapter when the
                    // inserted page was entered from the last page, for example savedIndex 4 in a
                    // 5-page list.
                    if (position == -1) {
                        if (savedIndex == total - 1)
                            chapterId = getNextChapterId(chapterId);
                    } else if (position >= total - 1) {
                        chapterId = getNextChapterId(chapterId);
                    }
                } else {
                    chapterId = getNextChapterId(chapterId);
                }
                break;
            default:
                // Any other PageIndex yields an empty chapter id.
                chapterId = "";
        }
        return chapterId;
    }

    private PageMark resolvePage(ZLViewEnums.PageIndex pageIndex, String chapterId) {
        int index = 0;
        // The chapter's load tag decides the index. Real page indexes are used only once the tag
        // is end_fb_analysis. Loading stages give -2, while error states, none and end_locad give
        // -3, and any unlisted tag leaves 0. In the -2 and -3 cases, a next mark becomes -1 when
        // the policy allows an inserted page.
        String tagValue = getDownloadState(chapterId);
        switch (tagValue) {
            case "start_get_info":
            case "start_download":
            case "end_download":
            case "start_iks_analysis":
            case "start_fb_analysis":
            case "end_iks_analysis":
                index = adjustPosition(pageIndex, chapterId, -2);
                break;
            case "end_fb_analysis":
                index = resolvePosition(pageIndex, chapterId, 0);
                break;
            case "error_get_info":
            case "error_download":
            case "error_fb_analysis":
            case "error_iks_analysis":
            case "none":
            case "end_locad":
                index = adjustPosition(pageIndex, chapterId, -3);
                break;
        }
        return pageState.setKey(chapterId).setIndex(index);
    }

    /**
     * Keeps def except for next pages, which become the inserted page (-1) when policy.canShowAd
     * allows it.
     */
    private int adjustPosition(ZLViewEnums.PageIndex pageIndex, String chapterId, int def) {
        switch (pageIndex) {
            case next:
                if (policy.canShowAd("pager_number_insert"))
                    def = -1;
                break;
        }
        return def;
    }

    private int resolvePosition(ZLViewEnums.PageIndex pageIndex, String chapterId, int def) {
        switch (pageIndex) {
            case previous:
                ChapterPageList list = getChapterInfo(chapterId);
                // On the inserted page, entry backwards from page 0 gives the previous chapter's
                // last page, for example 8 for 9 pages. Entry forwards from savedIndex 3 gives 3,
                // and entry backwards from 3 gives 2.
                if (position == -1) {
                    if (savedIndex == 0 && trunState == TrunState.TrunPre)
                        def = list != null ? list.getPageCount() - 1 : 0;
                    else
                        def = trunState == TrunState.TrunNext ? savedIndex : savedIndex - 1;
                } else if (position == 0) {
                    def = list != null ? list.getPageCount() - 1 : 0;
                } else {
                    def = position - 1;
                }
                break;
            case current:
                def = position;
                break;
            case next:
                // An allowed inserted page takes precedence over every real next page, including
                // the first page of the next chapter.
                if (policy.canShowAd("pager_number_insert")) {
                    def = -1;
                } else {
                    ChapterPageList chapterPageList = getChapterInfo(chapter.getChapterId());
                    if (chapterPageList != null) {
                        int total = chapterPageList.getPageCount();
                        // From the inserted page at savedIndex 2 of 6 pages, forwards entry gives
                        // 3 and backwards entry gives 2. From savedIndex 5 the result is page 0,
                        // which adjustChapterId placed in the next chapter.
                        if (position == -1) {
                            if (savedIndex >= total - 1) {
                                def = 0;
                            } else {
                                def = trunState == TrunState.TrunNext ? savedIndex + 1 : savedIndex;
                            }
                        } else if (position >= total - 1) {
                            def = 0;
                        } else {
                            def = position + 1;
                        }
                    } else {
                        def = 0;
                    }
                }
                break;
        }
        return def;
    }

    @Override
    public void moveToPage(int direction) {
        // Turns are ignored until both bookSetting and host exist. Direction 1 moves forward and 2
        // moves backward.
        if (bookSetting != null && host != null) {
            switch (direction) {
                case 1:
                    ChapterPageList chapterPageList = getChapterInfo(chapter.getChapterId());
                    if (chapterPageList != null) {
                        int totalPages = chapterPageList.getPageCount();
                        // Leaving the inserted page forwards: if it was entered at savedIndex 2
                        // going forwards, the turn lands on 3; if entered going backwards, it
                        // lands back on 2. From the last page it enters the next chapter instead.
                        if (position == -1) {
                            if (savedIndex < totalPages - 1) {
                                if (trunState == TrunState.TrunNext) {
                                    position = savedIndex + 1;
                                } else {
                                    position = savedIndex;
                                }
                                savedIndex = 0;
                            } else {
                                moveToNextChapter();
                                position = 0;

                            }
                        } else if (position < chapterPageList.getPageCount() - 1) {
                            // When the host is ready to show an inserted page, the turn parks on
                            // it. The current page is saved, position becomes -1, and the method
                            // returns before the turn is counted or progress is saved.
                            if (host.isReadyForPaging()) {
                                savedIndex = position;
                                position = -1;
                                trunState = TrunState.TrunNext;
                                return;
                            }
                            position++;
                            savedIndex = 0;
                        } else {
                            if (host.isReadyForPaging()) {
                                savedIndex = position;
                                position = -1;
                                trunState = TrunState.TrunNext;
                                return;
                            }
                            // From the last page, or with no cached page list, a forward turn
                            // enters the next chapter at page 0.
                            moveToNextChapter();
                            position = 0;
                        }
                    } else {
                        if (host.isReadyForPaging()) {
                            savedIndex = position;
                            position = -1;
                            trunState = TrunState.TrunNext;
                            return;
                        }
                        moveToNextChapter();
                        position = 0;
                    }
                    trunState = TrunState.TrunNext;
                    // Counted for every completed forward turn, including leaving the inserted
                    // page, but not for the turn that parks on it.
                    policy.increasePagerInsertCount();
                    break;
                case 2:
                    // Leaving the inserted page backwards: if it was entered backwards from page
                    // 0, the previous chapter opens on its last page. If it was entered forwards
                    // from savedIndex 3, the turn returns to 3; if entered backwards from 3, it
                    // goes to 2.
                    if (position == -1) {
                        if (savedIndex == 0) {
                            if (trunState == TrunState.TrunPre) {
                                moveToPreviousChapter();
                                ChapterPageList list = getChapterInfo(chapter.getChapterId());
                                position = list != null ? list.getPageCount() - 1 : 0;
                            } else {
                                position = savedIndex;
                            }
                        } else {
                            if (trunState == TrunState.TrunNext) {
                                position = savedIndex;
                            } else {
                                position = savedIndex - 1;
                            }
                            savedIndex = 0;
                        }
                    } else if (position == 0) {
                        // A turn that parks at page 0 remembers 0 with TrunPre. adjustChapterId
                        // and resolvePosition use this to place the previous page in the previous
                        // chapter.
                        if (host.isReadyForPaging()) {
                            savedIndex = position;
                            position = -1;
                            trunState = TrunState.TrunPre;
                            return;
                        }
                        moveToPreviousChapter();
                        ChapterPageList list = getChapterInfo(chapter.getChapterId());
                        position = list != null ? list.getPageCount() - 1 : 0;
                        savedIndex = 0;
                    } else {
                        if (host.isReadyForPaging()) {
                            savedIndex = position;
                            position = -1;
                            trunState = TrunState.TrunPre;
                            return;
                        }
                        position--;
                        savedIndex = 0;
                    }
                    trunState = TrunState.TrunPre;
                    break;
            }
            // A completed turn that ends on page 0 notifies the chapter-turn listener with the
            // current chapter id. Parked turns have already returned, so they skip both this and
            // the progress save.
            if (position == 0)
                BookReaderOuputManmage.instance().turnChapterListener(bookSetting.getBookId(),bookSetting.getChapterId());
            onViewReady();
        }
    }

    /**
     * Tests whether a paragraph and element fall inside the page's cursor range. With start (3,5)
     * and end (4,2), the points (3,0) and (4,1) match but (4,2) does not. When start and end share
     * a paragraph, elements from the start element up to, but not including, the end element
     * match. A null page or cursor gives false.
     */
    private boolean isPositionInPage(ZLTextPage page, int paragraphIndex, int elementIndex) {
        if (page != null && page.mStartCursor != null && page.mEndCursor != null) {
            final int sp = page.mStartCursor.getParagraphIndex();
            final int se = page.mStartCursor.getElementIndex();
            final int ep = page.mEndCursor.getParagraphIndex();
            final int ee = page.mEndCursor.getElementIndex();

            if (paragraphIndex < sp) {
                return false;
            }
            if (paragraphIndex == sp) {
                if (paragraphIndex == ep) {
                    if (elementIndex > se) {
                        return elementIndex < ee;
                    } else if (elementIndex == se) {
                        return true;
                    }
                } else {
                    return true;
                }
            } else if (paragraphIndex > sp) {
                if (paragraphIndex < ep) {
                    return true;
                } else if (paragraphIndex == ep) {
                    return elementIndex < ee;
                }
            }
        }
        return false;
    }

    public ChapterPageList getChapterInfo(String chapterId) {
        return PageCacheManager.getInstance().getPageList(chapterId);
    }

    /**
     * Direction of the last page turn, read by the inserted-page branches of getPageMark and
     * moveToPage.
     */
    enum TrunState {
        Normal(-7),
        TrunPre(-8),
        TrunNext(-9);

        TrunState(int value) {}
    }

    private TrunState trunState = TrunState.Normal;
}
