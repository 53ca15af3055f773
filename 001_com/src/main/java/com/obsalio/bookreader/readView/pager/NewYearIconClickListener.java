/*
 * Click handler that passes the str2 value of its AdapterCommonBean to the ReaderActivity's
 * onClickNewYaerIcon.
 */
package com.obsalio.bookreader.readView.pager;

import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.AdapterCommonBean;

import reader.callback.SafeClickListener;

class NewYearIconClickListener extends SafeClickListener {
    final ReadPageController.PageViewHolder pagerView;
    final AdapterCommonBean adapterBean;
    NewYearIconClickListener(ReadPageController.PageViewHolder pagerView, AdapterCommonBean adapterBean) {
        this.pagerView = pagerView;
        this.adapterBean = adapterBean;
    }

    @Override
    public void onSafeClick(View view) {
        // The holder's controller must carry a ReaderActivity context, or this cast throws.
        ReaderActivity activity  = (ReaderActivity) pagerView.readController.context;
        activity.onClickNewYaerIcon(adapterBean.str2);
    }
}
