/*
 * Handles the exit-recommendation popup shown when leaving the reader. Refresh asks the bridge to
 * reload recommendations for the current book, and a book tap opens the recommended book at its
 * last page. Close reports the click and finishes the reader, and dismiss returns it to full
 * screen. Each action that touches the activity first checks that it is non-null and not
 * finishing.
 */
package com.zalratec.inter;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.dialog.ReadExitRecommendPopup;
import com.ixneren.reader.util.EventTracker;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.manager.external.ReaderController;

/**
 * Popup callback for exit recommendation dialog
 */
class ExitRecommendCallback implements ReadExitRecommendPopup.Callback {

    final ReaderBridge host;
    final ReaderActivity2 activity;
    final String bookId;

    ExitRecommendCallback(ReaderBridge bridge, ReaderActivity2 readerActivity, String id) {
        host = bridge;
        activity = readerActivity;
        bookId = id;
    }

    @Override
    public void onRefresh() {
        // Recommendations are reloaded only while the bridge still holds the exit popup; the click
        // is reported either way.
        if (host.exitPopup != null) {
            host.loadExitRecommend(bookId, true);
        }
        EventTracker.getInstance().trackWindowClick("quit_reader_window_click", "换一换", new String[0]);
    }

    @Override
    public void onBookClick(BillBoardBookInfo bookInfo) {
        // Opening another book needs a live activity as context. The ShelfBook is built from the
        // recommendation and always typed Type_IxneRen.
        if (activity != null && !activity.isFinishing()) {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookId(bookInfo.getBookid());
            shelfBook.setAuthorName(bookInfo.getAuthorName());
            shelfBook.setBookName(bookInfo.getNewBookName());
            shelfBook.setBookImgUrl(bookInfo.getCover());
            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            // The click is reported before the book opens, naming the exit popup and the reader
            // page as its source.
            EventTracker.getInstance().trackRecommendClick(shelfBook, "RecommendedPositonClick", "", "", "退出阅读器弹窗", "阅读器", "TOREAD");
            ReaderController.getInstance().openBookWithLastPage(activity.getActivity(), shelfBook, "book_details_page");
        }
    }

    @Override
    public void onClose() {
        ReaderActivity2 current = this.activity;
        if (current != null && !current.isFinishing()) {
            // Both reporting and finishing need a live activity, so a repeated close after
            // finishing does nothing.
            EventTracker.getInstance().trackWindowClick("quit_reader_window_click", "关闭", new String[0]);
            this.activity.finish();
        }
    }

    @Override
    public void onDismiss() {
        ReaderActivity2 current = this.activity;
        if (current != null && !current.isFinishing()) {
            this.activity.enterFullScreen();
        }
    }
}
