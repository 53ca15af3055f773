package com.obsalio.bookreader.readView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

/**
 * Root of one reader page (layout pager_read_new). The reader view rotates three of them
 * (previous, current, next); each knows which chapter and page it shows and what kind of page it
 * is: "normal", "toLoad" (loading), "error", "show_ad_insert" (insert advert), "bookDetail",
 * "chapter_end", "chapter_ad_end" or "book_end".
 */
public class ReadLayout extends ConstraintLayout {

    private String showAdType = "normal";
    private String chapterId = "";
    private int pagePosition;
    private ZLViewEnums.PageIndex index = ZLViewEnums.PageIndex.current;
    /** When the page became an insert-advert page, for isInsertAdDue. */
    private long insertShownAt;

    public ReadLayout(Context context) {
        super(context);
    }

    public ReadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getShowAdType() {
        return showAdType;
    }

    public void setShowAdType(String showAdType) {
        String type = showAdType == null ? "normal" : showAdType;
        if ("show_ad_insert".equals(type) && !"show_ad_insert".equals(this.showAdType)) {
            insertShownAt = System.currentTimeMillis();
        }
        this.showAdType = type;
    }

    /** The kind of page shown, as the pagers set it before drawing. */
    public void setChapterAdType(String adType) {
        setShowAdType(adType);
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setPagePosition(int position, ZLViewEnums.PageIndex index) {
        this.pagePosition = position;
        if (index != null) {
            this.index = index;
        }
    }

    /** The page (position in the chapter, -1 the insert page) and the role it is drawn for. */
    public void setPageInfo(int position, ZLViewEnums.PageIndex index) {
        setPagePosition(position, index);
    }

    public ZLViewEnums.PageIndex getIndex() {
        return index;
    }

    public void setIndex(ZLViewEnums.PageIndex index) {
        this.index = index;
    }

    public String getChpaterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId == null ? "" : chapterId;
    }

    /** False while the page shows the loading or the error state. */
    public boolean isPageLoaded() {
        return !"toLoad".equals(showAdType) && !"error".equals(showAdType);
    }

    /** True once an insert-advert page has been on screen for at least the given time (ms). */
    public boolean isInsertAdDue(long insertShowTime) {
        return "show_ad_insert".equals(showAdType) && insertShownAt > 0
                && System.currentTimeMillis() - insertShownAt >= insertShowTime;
    }

    /**
     * Asks the page to show the given chapter: true when it has to be redrawn (another chapter,
     * or this one not loaded yet).
     */
    public boolean pagerToChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return false;
        }
        boolean redraw = !chapterId.equals(this.chapterId) || !isPageLoaded();
        this.chapterId = chapterId;
        return redraw;
    }

    public void destroy() {
        removeAllViews();
        chapterId = "";
        showAdType = "normal";
        insertShownAt = 0;
    }
}
