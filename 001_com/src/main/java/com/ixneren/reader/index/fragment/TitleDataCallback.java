package com.ixneren.reader.index.fragment;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of the competitiveTitleTabs request: the body is cached and parsed into the tabs; on an
 * error the cached tabs (or the fallback tab) are used.
 */
class TitleDataCallback extends StringCallback {
    final CompetitiveAllFragment fragment;

    TitleDataCallback(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<String> response) {
        fragment.doAnalyse(response == null ? null : response.body(), true);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        fragment.loadLocalTitleData();
    }
}
