/*
 * Turns the JSON reply of a topic-square page request into a list of TopicSquareBean and hands it
 * to the presenter's view. TopicUserCenterPresenter.requestMoreSquareList creates one of these per
 * request. The callback reads the presenter's mRootView when the reply arrives, so a view that was
 * detached meanwhile gets nothing. A reply with code 0 goes to responseSquareList. Any other code,
 * a missing data array or malformed JSON goes to responseSquareListError, while a null response or
 * an empty body triggers neither.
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

class TopicMoreSquareCallback extends StringCallback {
     /**
      * Kept for its mRootView, which is read on every callback rather than captured, so detaching
      * the view stops delivery.
      */
     final   TopicUserCenterPresenter presenter;

    TopicMoreSquareCallback(TopicUserCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Returning here also skips the error callback, so a view that is gone receives nothing at
        // all.
        if (presenter.mRootView == null)
            return;
        if (response != null) {
            String result = response.body();
            LogUtil.debug("TopicUserCenterPresenter", "requestSquareList" + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Created before the code check, so a code-0 reply with an empty data array
                    // still delivers an empty list instead of an error.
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
                        presenter.mRootView.responseSquareList(listSum);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for a nonzero code and after a caught JSONException, because only the
                // code-0 branch returns early; for example {"code":1} lands here.
                presenter.mRootView.responseSquareListError("");
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (presenter.mRootView != null)
            presenter.mRootView.responseSquareListError("");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
