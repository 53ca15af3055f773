/*
 * Handles continuous scroll reading by delegating to the FBView that PageCacheManager holds for
 * the current chapter id. Page boundaries come from the view's canScroll checks, and turns finish
 * a scroll on the view. Every moveToPage call saves the view's paragraph and element position as
 * reading progress. A view must exist for bookSetting's chapter before any method other than
 * setBookSetting runs.
 */
package com.obsalio.bookreader.manager.page.trunpage;

import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.utils.ReadRecordHelper;

import app.reader.analysis.PageCacheManager;

import d.d.reader.ad.AdDisplayPolicy;
import d.d.reader.page.PageManagerBase;
import d.d.reader.page.PageViewHost;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public class ScrollPageManager extends PageManagerBase {

    public ScrollPageManager(PageViewHost host, AdDisplayPolicy policy) {
        super(host, policy);
    }

    @Override
    public void setBookSetting(ReaderBookSetting bookSetting) {
        this.bookSetting = bookSetting;
    }

    @Override
    public boolean isFirstPage() {
        FBView view = (FBView) PageCacheManager.getInstance().getView(bookSetting.getChapterId());
        // True while the view can still scroll forward.
        return view.canScroll(ZLViewEnums.PageIndex.next);
    }

    @Override
    public boolean isLastPage() {
        FBView view = (FBView) PageCacheManager.getInstance().getView(bookSetting.getChapterId());
        return view.canScroll(ZLViewEnums.PageIndex.previous);
    }

    @Override
    public void onViewReady() {
        FBView view = (FBView) PageCacheManager.getInstance().getView(bookSetting.getChapterId());
        final int paragraphIndex = view.getParagraphIndex();
        final int elementIndex = view.getCurrtElementIndex();
        // Saves the view's current paragraph and element indexes under the book, volume and
        // chapter ids.
        ReadRecordHelper.saveProgressForView(bookSetting.getBookId(),
                bookSetting.getVolumeId(),
                bookSetting.getChapterId(),
                paragraphIndex,
                elementIndex);
    }

    @Override
    public void moveToPage(int direction) {
        FBView view = (FBView) PageCacheManager.getInstance().getView(bookSetting.getChapterId());
        // 1 scrolls forward and 2 scrolls backward; any other value only re-saves progress.
        if (direction == 1) {
            policy.increasePagerInsertCount(); // 滚动模式，进行切换计数
            view.onScrollingFinished(ZLViewEnums.PageIndex.next);
        } else if (direction == 2) {
            view.onScrollingFinished(ZLViewEnums.PageIndex.previous);
        }
        onViewReady();
    }

    @Override
    public PageMark getPageMark(ZLViewEnums.PageIndex pageIndex) {
        // Only the key is updated. The index keeps whatever an earlier call left on the shared
        // pageState, and pageIndex is not used.
        pageState.setKey(bookSetting.getChapterId());
        return pageState;
    }
}
