/*
 * Parses the JSON reply of a topic-square page request into TopicSquareBean items for the
 * presenter's view. TopicUserCenterPresenter.requestSquareList creates one of these per request,
 * and mRootView is read only when the reply arrives. A reply with code 0 goes to
 * responseMoreSquareList. A nonzero code, a missing data array or malformed JSON goes to
 * responseMoreSquareListError, while a null response or an empty body triggers neither.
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

class TopicSquareCallback extends StringCallback {
     /**
      * Read for its current mRootView on each callback, so a view detached before the reply
      * arrives is not called.
      */
     final   TopicUserCenterPresenter presenter;

    TopicSquareCallback(TopicUserCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // The early return also suppresses the error callback when no view is attached.
        if (presenter.mRootView == null)
            return;
        if (response != null) {
            String result = response.body();
            LogUtil.debug("TopicUserCenterPresenter", "requestSquareList" + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Allocated before the code check, so code 0 with an empty data array delivers
                    // an empty list rather than an error.
                    List<TopicSquareBean> listSum = new ArrayList<TopicSquareBean>();
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object o = jsonArray.get(i);
                                listSum.add(JsonUtil.fromJson(o.toString(),
                                        TopicSquareBean.class));
                            }
                        }
                        presenter.mRootView.responseMoreSquareList(listSum);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shared end for a nonzero code and for a JSONException, since only the code-0
                // path returns; {"code":2} ends here.
                presenter.mRootView.responseMoreSquareListError("");
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (presenter.mRootView != null)
            presenter.mRootView.responseMoreSquareListError("");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
