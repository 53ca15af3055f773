/*
 * Handles the response of a recommendation request for NewRecommendPresenter and keeps the refresh
 * flag set when the request was made.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class RecommendCallback extends StringCallback {
    final NewRecommendPresenter presenter;
    final boolean refresh;
    RecommendCallback(NewRecommendPresenter presenter, boolean refresh){
        this.presenter = presenter;
        this.refresh = refresh;
    }

    /**
     * Errors reach the view as an empty message, and only if a view is attached.
     */
    @Override
    public void onError(Response<String> response) {
        if (presenter.mRootView == null) return;
        presenter.mRootView.errorData("");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Passes the stored refresh flag back so the presenter can handle the response.
     */
    @Override
    public void onSuccess(Response<String> response) {
        presenter.responseBody(refresh, response);
    }
}
