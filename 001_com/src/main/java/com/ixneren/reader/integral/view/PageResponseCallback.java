package com.ixneren.reader.integral.view;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.view.EmptyView;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of one page of coin records: a read page updates the list, anything else shows the
 * error state (the footer for a later page). The loading indicator goes away either way.
 */
class PageResponseCallback extends StringCallback {
    final IntegralGotRecordView view;
    final int page;

    PageResponseCallback(IntegralGotRecordView view, int page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (view.activity == null) {
            return;
        }
        boolean read = false;
        try {
            read = view.parseRecords(page, response.body());
        } catch (Exception e) {
            LogUtil.e("IntegralGotRecordView", "page " + page + " " + e);
        }
        if (read) {
            view.updateListVisibility(page);
        } else {
            view.showEmptyState(page, EmptyView.EmptyViewType.NET_ERR);
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (view.activity != null) {
            view.showEmptyState(page, EmptyView.EmptyViewType.NET_ERR);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (page == 1 && view.activity instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) view.activity).dismissLoading();
        }
    }
}
