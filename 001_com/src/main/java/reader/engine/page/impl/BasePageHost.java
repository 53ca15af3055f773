package reader.engine.page.impl;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.pager.ReadPageController;

import d.d.reader.ad.AdDisplayPolicy;
import d.d.reader.page.PageManagerBase;
import d.d.reader.page.PageViewHost;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * The page host the reader view drives: it moves the page manager on each turn and redraws the
 * three page layouts (previous, current, next) from the manager's page marks. Neighbouring
 * chapters come from the reader view (the activity's presenter).
 */
public abstract class BasePageHost extends PageViewHost {

    protected ReaderBookSetting bookSetting;
    private boolean paused;
    private boolean released;

    public BasePageHost(ReadPageController pageView, ReaderView readerView, AdDisplayPolicy adPolicy) {
        super(pageView, readerView, adPolicy);
    }

    /** A new book or chapter to show: the manager picks the start page and all three pages are redrawn. */
    public void setBookSetting(ReaderBookSetting setting) {
        if (released || setting == null) {
            return;
        }
        this.bookSetting = setting;
        paused = false;
        if (pageView != null) {
            pageView.bookSetting = setting;
            pageView.onBookChanged();
        }
        pageManager.setBookSetting(setting);
        reloadCurrentPage();
        reloadNextPage();
        reloadPreviousPage();
        if (pageView != null) {
            pageView.reportPagerInfo();
        }
    }

    @Override
    public void applySetting(ReaderBookSetting setting) {
        setBookSetting(setting);
    }

    @Override
    public boolean isLoaded() {
        return !released && bookSetting != null;
    }

    /** True while no turn is being handled and the host is not paused. */
    public boolean isIdle() {
        return !paused && !released && !isPaging();
    }

    /** The reader went to the background: the position is saved. */
    public void pause() {
        paused = true;
        saveState();
    }

    public void release() {
        released = true;
        if (pageManager != null) {
            pageManager.release();
        }
        bookSetting = null;
    }

    @Override
    public void saveState() {
        if (pageManager != null && bookSetting != null) {
            pageManager.onViewReady();
        }
    }

    @Override
    public boolean isPaging() {
        return readerView != null && readerView.isAnimationRunning();
    }

    @Override
    public void nextPage() {
        readerView.turnPage(1);
    }

    @Override
    public void prevPage() {
        readerView.turnPage(2);
    }

    /**
     * The layouts have rotated after a turn (1 forward, 2 back): the manager moves, then the two
     * neighbours are redrawn (the one on the far side was the stale page).
     */
    @Override
    public void onPageSelected(int position, boolean isRestore) {
        if (released || bookSetting == null) {
            return;
        }
        paused = false;
        pageManager.moveToPage(position);
        reloadNextPage();
        reloadPreviousPage();
        // The page shown now goes to the reader's listeners (progress, chapter reports).
        pageView.reportPagerInfo();
    }

    /** While the book's catalogue is not loaded, neighbours are followed through the chapter links. */
    @Override
    public boolean isTouchBlocked() {
        return readerView == null || !readerView.getVolumeSucceed();
    }

    @Override
    public BookChapter getChapter(String key) {
        return readerView != null ? readerView.getCurrtChapter(key) : null;
    }

    /** The chapter before the given one. */
    @Override
    public Object getPreChapter(String chapterId) {
        return readerView != null ? readerView.getPreChapter(chapterId) : null;
    }

    /** The chapter after the given one. */
    @Override
    public Object getNextChapter(String chapterId) {
        return readerView != null ? readerView.getNextChapter(chapterId) : null;
    }

    /** The manager moved to a new chapter; its neighbour (given) is loaded ahead. */
    @Override
    public void onChapterLoaded(String chapterId, int direction) {
        if (readerView != null && chapterId != null && !chapterId.isEmpty()) {
            readerView.cacheChapter(chapterId, -1);
        }
    }

    @Override
    public ZLTextPage getCurrentPage() {
        return pageManager != null ? pageManager.getCurrentPage() : null;
    }

    @Override
    public int getPageIndex() {
        return pageManager != null ? pageManager.getPageCount() : 0;
    }

    public void reloadCurrentPage() {
        reload(ZLViewEnums.PageIndex.current);
    }

    public void reloadNextPage() {
        reload(ZLViewEnums.PageIndex.next);
    }

    public void reloadPreviousPage() {
        reload(ZLViewEnums.PageIndex.previous);
    }

    private void reload(ZLViewEnums.PageIndex index) {
        if (released || bookSetting == null || pageManager == null || readerView == null) {
            return;
        }
        PageManagerBase.PageMark mark = pageManager.getPageMark(index);
        ReadLayout layout = readerView.getLayout(index);
        if (mark == null || layout == null) {
            return;
        }
        // The mark is the manager's shared object: read it before the next call.
        String chapterId = mark.getKey() != null ? mark.getKey() : "";
        pageView.refreshPage(layout, chapterId, mark.getIndex(), index);
    }
}
