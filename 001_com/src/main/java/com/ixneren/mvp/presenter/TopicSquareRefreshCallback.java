/*
 * Parses the answer to a refresh request for the topic square list and reports it to
 * TopicSquarePresenter's view. Code 0 yields one TopicSquareBean per element of "data", delivered
 * through responseSquareList. A request error, a non-zero code or a parse failure ends in
 * responseSquareListError with an empty message.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicSquareRefreshCallback extends StringCallback {
    final TopicSquarePresenter presenter;

    TopicSquareRefreshCallback(TopicSquarePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (this.presenter.mRootView != null) {
            this.presenter.mRootView.responseSquareListError("");
        }
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response or an empty body makes no view call at all, not even the error call.
        if (response != null) {
            String json = response.body();
            LogUtil.debug("TopicSquarePresenter", "requestSquareList" + json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing "code", or a missing or non-array "data" with code 0, throws
                    // JSONException and ends in the error call.
                    int code = jsonObject.getInt("code");
                    List<TopicSquareBean> beanList = new ArrayList<>();
                    if (code == 0) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // An empty data array still reaches the view, as an empty list rather than
                        // an error.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                beanList.add(JsonUtil.fromJson(array.get(i).toString(), TopicSquareBean.class));
                            }
                        }
                        if (this.presenter.mRootView != null) {
                            this.presenter.mRootView.responseSquareList(beanList);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for a non-zero code or after a JSONException.
                if (this.presenter.mRootView != null) {
                    this.presenter.mRootView.responseSquareListError("");
                }
            }
        }
    }
}
