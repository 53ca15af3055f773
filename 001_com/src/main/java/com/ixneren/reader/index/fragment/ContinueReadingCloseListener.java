/*
 * Sets the session flag and hides the card before anything else, so closing works even without
 * book info; the close is tracked only when info is present.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.LastReadBookInfo;

/**
 * Closes the "continue reading" card for the rest of the session.
 */
class ContinueReadingCloseListener implements View.OnClickListener {
    final CompetitiveAllFragment fragment;
    final LastReadBookInfo info;

    ContinueReadingCloseListener(CompetitiveAllFragment fragment, LastReadBookInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The same shared static flag that the continue-reading click listener sets.
        GlobalApp.hideContinueReading = true;
        fragment.hideContinueReadPop();
        if (info != null) {
            EventTracker.getInstance().track("continueread_tost_close", info.getBookId(), info.getBookName());
        }
    }
}
