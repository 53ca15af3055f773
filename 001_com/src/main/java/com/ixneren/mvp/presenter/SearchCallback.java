/*
 * Receives the raw search answer for one query and maps it to exactly one resultSearch call on the
 * topic-reply presenter's view, when that view exists. The presenter's analysisSearch turns the
 * parsed JSON into a SearchResult. query and searchType are kept only to echo them back to the
 * view.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.search.SearchResult;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers one search result for query and searchType. A failure (no answer, an empty body, a
 * non-zero code or an unreadable answer) is reported as resultSearch(false, ...) with zero counts
 * and null lists.
 */
class SearchCallback extends StringCallback {
    final TopicReplyPresenter presenter;
    final String query;
    final int searchType;

    SearchCallback(TopicReplyPresenter presenter, String query, int searchType) {
        this.presenter = presenter;
        this.query = query;
        this.searchType = searchType;
    }

    /**
     * Reports failure after the base class's own onError handling.
     */
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (this.presenter.mRootView != null) {
            this.presenter.mRootView.resultSearch(false, this.query, 0, 0, this.searchType, null, null, null);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultObj = new JSONObject(result);
                // optInt returns 0 when "code" is absent, so an answer without a code takes the
                // success path.
                switch (resultObj.optInt("code")) {
                    case 0:
                        // A null result from analysisSearch is reported as failure. Every branch
                        // of case 0 returns, so this case never reaches the shared failure call
                        // below.
                        SearchResult searchResult = this.presenter.analysisSearch(resultObj);
                        if (searchResult != null) {
                            if (this.presenter.mRootView != null) {
                                this.presenter.mRootView.resultSearch(true, this.query, searchResult.getTotalCount(), searchResult.getCurrentPage(), this.searchType, searchResult.getBookList(), searchResult.getAuthorList(), searchResult.getTagList());
                                return;
                            }
                            return;
                        } else if (this.presenter.mRootView != null) {
                            this.presenter.mRootView.resultSearch(false, this.query, 0, 0, this.searchType, null, null, null);
                            return;
                        } else {
                            return;
                        }
                    // Any non-zero code breaks out to the shared failure call after the try block,
                    // as do a JSONException and an empty body.
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (this.presenter.mRootView != null) {
            this.presenter.mRootView.resultSearch(false, this.query, 0, 0, this.searchType, null, null, null);
        }
    }
}
