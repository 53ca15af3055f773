package com.ixneren.reader.integral.view;

import android.content.Context;
import android.view.View;

/**
 * A tap on the empty or error state loads the first page again.
 */
class RetryClickListener implements View.OnClickListener {
    final IntegralGotRecordView view;
    final Context context;

    RetryClickListener(IntegralGotRecordView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        view.loadPage(1);
    }
}
