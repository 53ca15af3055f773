/*
 * Runs when the top menu's comment button is clicked. It records two analytics entries, then opens
 * the review input dialog for the current book.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuListener;

class CommentClickAction implements MenuListener {
    final TopMenuView topMenu;

    CommentClickAction(TopMenuView menu){
        topMenu = menu;
    }
    @Override
    public void onAction() {
        /*阅读页面打开评论编辑页面埋点start*/
        ReadApplication.getBookOperator().updateBookPair("2004", "4-150");
        ReadApplication.getBookOperator().onBookPair("", "评论");
        // bookCount is the comment count last passed to TopMenuView.setBookCountCount, sent as a
        // string; the leading 1 is passed through unchanged.
        ReaderController.getInstance().openReviewInputDialog2(1, String.valueOf(topMenu.bookCount));

    }
}
