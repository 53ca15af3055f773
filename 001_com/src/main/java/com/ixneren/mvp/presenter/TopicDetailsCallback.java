/*
 * Handles the topic details response for TopicPresenter. It parses the String body, checks code,
 * deserializes the body into a TopicDetailsBean and marks each listed book as on the shelf or not
 * before handing the bean to the view. An empty body, a null bean or a JSON parse failure reports
 * errorTopic(""). A non-zero code or null data ends with no view call. onFinish hides the loading
 * indicator once the request ends.
 */
package com.ixneren.mvp.presenter;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BookBasicInfo;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TopicDetailsCallback extends StringCallback {

    final TopicPresenter presenter;

    TopicDetailsCallback(TopicPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response or a detached view makes the callback return without touching the view.
        if (response == null || presenter.mRootView == null) {
            return;
        }
        String body = response.body();
        LogUtil.d("TopicPresenter", body);
        if (TextUtils.isEmpty(body)) {
            presenter.mRootView.errorTopic("");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(body);
            int code = jsonObj.getInt("code");
            // Only code 0 goes on to deserialization. Any other code falls through silently.
            if (code == 0) {
                TopicDetailsBean topicBean = JsonUtil.fromJson(body, TopicDetailsBean.class);
                if (null != topicBean) {
                    // When data is null the method returns without calling errorTopic; the loading
                    // indicator is still hidden in onFinish.
                    if (topicBean.getData() == null || topicBean.getData() == null) {
                        return;
                    }
                    // Shelf flags are set before the bean reaches the view, so the view sees them
                    // on first display.
                    attachShelfStatus(topicBean.getData());
                    presenter.mRootView.restulTopicDetails(topicBean);
                } else {
                    presenter.mRootView.errorTopic("");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            presenter.mRootView.errorTopic("");
        }
    }

    @Override
    public void onFinish() {
        // Runs when the request ends, whatever the outcome, so loading is hidden in every case
        // while a view is attached.
        super.onFinish();
        if (presenter.mRootView != null) {
            presenter.mRootView.hideLoading();
        }
    }

    private void attachShelfStatus(TopicDetailsBean.DataBean topicBean) {
        // A null data bean, a null book list or an empty book list leaves nothing to mark.
        if (topicBean == null || topicBean.getBookList() == null || topicBean.getBookList().size() == 0) {
            return;
        }
        int length = topicBean.getBookList().size();
        for (int i = 0; i < length; i++) {
            BookBasicInfo book = topicBean.getBookList().get(i);
            if (book != null) {
                try {
                    // Each book's shelf state is queried through the object returned by
                    // GlobalApp.initUmengSdk(). A RemoteException is caught per book, so that book
                    // keeps its existing flag and the loop continues.
                    book.setAddShelf(GlobalApp.initUmengSdk().isOnShelf(book.getBookId()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
