/*
 * Forwards a click to the ReaderActivity's topIconClick. The holder's controller context must be
 * that activity for the cast to succeed.
 */
package com.obsalio.bookreader.readView.pager;

import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;

import reader.callback.SafeClickListener;

class TopIconClickListener extends SafeClickListener {
    final ReadPageController.PageViewHolder pagerView;

    TopIconClickListener(ReadPageController.PageViewHolder pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onSafeClick(View view) {
        ReaderActivity activity  = (ReaderActivity) pagerView.readController.context;
        activity.topIconClick();
    }

}
