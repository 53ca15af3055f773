/*
 * Handles the server reply to a topic like toggle for TopListActivity. On code 0 it sets the like
 * state from data, adjusts the like count, refreshes the view, posts a TopicControllerInfo and
 * records a click. isUpdate is set back to false on error and after each success reply.
 */
package com.ixneren.topic;

import com.ixneren.reader.index.entity.TopicControllerInfo;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TopicLikeCallback extends StringCallback {
    final TopListActivity activity;
    final String topicId;

    TopicLikeCallback(TopListActivity activity, String id) {
        this.activity = activity;
        this.topicId = id;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        this.activity.isUpdate = false;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("code") == 0) {
                // A data value of 1 means liked, and any other value counts as not liked.
                this.activity.thumbsUp = jsonObject.getInt("data") == 1;
                if (this.activity.thumbsUp) {
                    this.activity.thumbsUpCount++;
                } else {
                    this.activity.thumbsUpCount--;
                    // Example: a count of 0 followed by an unlike would give -1, which is reset to
                    // 0.
                    if (this.activity.thumbsUpCount < 0) {
                        this.activity.thumbsUpCount = 0;
                    }
                }
                this.activity.updateView();
                // The event code is 1 for liked and 2 for not liked, followed by the new count.
                EventBusManager.getInstance()
                        .post(new TopicControllerInfo(
                                this.activity.thumbsUp ? 1 : 2,
                                this.activity.thumbsUpCount));
                EventTracker.getInstance()
                        .trackTopicClick("topic_detail_click", this.topicId,
                                this.activity.topicType
                                        == 2 ? "" : "",
                                this.activity.thumbsUp ? "" : "");
            }
        } catch (JSONException e) {
        } finally {
            // finally also runs after a JSONException, so a malformed body still clears isUpdate.
            // A non-zero code leaves the like state and count unchanged.
            this.activity.isUpdate = false;
        }
    }
}
