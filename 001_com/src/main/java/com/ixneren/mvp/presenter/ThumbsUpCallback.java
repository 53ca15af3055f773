/*
 * Handles a thumbs-up response for TopicListPresenter and passes the returned count to the view
 * when the server reports success.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ThumbsUpCallback extends StringCallback {
    final TopicListPresenter presenter;
    ThumbsUpCallback(TopicListPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (presenter.mRootView == null) return;
        String body = response.body();

        // The view is updated only when code is 0. Any other code, a missing field or a malformed
        // body is ignored without notice.
        try {
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.getInt("code");
            if (code == 0) {//赞成功
                int data = jsonObject.getInt("data");
                presenter.mRootView.responseThumbsUpInfo(data);
            }
        } catch (JSONException e) {
        }
    }
}
