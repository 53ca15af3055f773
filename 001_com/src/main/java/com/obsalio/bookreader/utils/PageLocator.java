package com.obsalio.bookreader.utils;

import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 页面定位：判断 (段落, 元素) 位置是否落在某一页内
 */
public class PageLocator {

    /**
     * Whether (paragraphIndex, elementIndex) lies on the page: from its start cursor (inclusive)
     * to its end cursor (exclusive). A null page or cursor never matches.
     */
    public static boolean isPositionInPage(ZLTextPage page, int paragraphIndex, int elementIndex) {
        if (page == null || page.mStartCursor == null || page.mEndCursor == null) {
            return false;
        }
        final int sp = page.mStartCursor.getParagraphIndex();
        final int se = page.mStartCursor.getElementIndex();
        final int ep = page.mEndCursor.getParagraphIndex();
        final int ee = page.mEndCursor.getElementIndex();
        if (paragraphIndex < sp || paragraphIndex > ep) {
            return false;
        }
        if (paragraphIndex == sp && elementIndex < se) {
            return false;
        }
        if (paragraphIndex == ep) {
            return elementIndex < ee || (paragraphIndex == sp && elementIndex == se);
        }
        return true;
    }
}
