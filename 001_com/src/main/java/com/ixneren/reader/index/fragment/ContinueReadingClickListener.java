/*
 * Turns a tap on the continue-reading card into opening the reader. The session flag is set and
 * the card hidden first, so the card goes away even when there is no info or no activity. Then the
 * tap is tracked, a ShelfBook is built from the last-read info, and the book is passed with the
 * last chapter's id to IntentNavigator.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.LastReadBookInfo;

/**
 * "Continue reading" on the boutique page: opens the last read book at its last chapter and hides
 * the card for the rest of the session.
 */
class ContinueReadingClickListener implements View.OnClickListener {
    final CompetitiveAllFragment fragment;
    final LastReadBookInfo info;

    ContinueReadingClickListener(CompetitiveAllFragment fragment, LastReadBookInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        GlobalApp.hideContinueReading = true;
        fragment.hideContinueReadPop();
        if (info == null || fragment.getActivity() == null) {
            return;
        }
        EventTracker.getInstance().track("continueread_tost_click", info.getBookId(), info.getBookName(),
                info.getLastReadChapterIndex(), info.getLastReadChapterId());
        ShelfBook book = new ShelfBook();
        // The book is always marked Type_IxneRen; only the id, name, author and cover are copied
        // over from the info.
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        book.setBookId(info.getBookId());
        book.setBookName(info.getBookName());
        book.setAuthorName(info.getAuthor());
        book.setBookImgUrl(info.getBookCover());
        IntentNavigator.startReaderFromIntro(fragment.getActivity(), book, info.getLastReadChapterId(), "书城-继续阅读");
    }
}
