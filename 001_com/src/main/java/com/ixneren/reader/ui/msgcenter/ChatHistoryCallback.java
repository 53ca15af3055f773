/*
 * Turns the response body of a feedback record request into a FeedModel and hands it to
 * UserChatActivity. Only a non-empty body whose "code" is 0 builds a model, and the model's fields
 * come from the nested "data" object. Once a model exists, it is stored on the activity, and then
 * loadMessages and getMsgList are called in that order. Any other outcome leaves the activity
 * unchanged, including a JSONException thrown before the model is created.
 */
package com.ixneren.reader.ui.msgcenter;

import android.text.TextUtils;

import com.ixneren.reader.ui.msgcenter.model.FeedModel;
import com.ixneren.reader.util.JsonParser;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatHistoryCallback extends StringCallback {

    final UserChatActivity activity;

    ChatHistoryCallback(com.ixneren.reader.ui.msgcenter.UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> responseInfo) {
        String result = responseInfo.body();
        FeedModel feedModel = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws JSONException when "code" is missing or not numeric. The catch
                // below swallows it, so no model is produced.
                if (jsonObject.getInt("code") == 0) {
                    jsonObject = jsonObject.getJSONObject("data");
                    feedModel = new FeedModel();
                    feedModel.setId(JsonParser.getInt(jsonObject, "id"));
                    feedModel.setUserId(JsonParser.getInt(jsonObject, "userId"));
                    feedModel.setFeedbackClassifyId(JsonParser.getInt(jsonObject, "feedbackClassifyId"));
                    feedModel.setFeedbackSource(JsonParser.getString(jsonObject, "feedbackSource"));
                    feedModel.setPhone(JsonParser.getString(jsonObject, "PHONE"));
                    feedModel.setPhone(JsonParser.getString(jsonObject, "qq"));
                    feedModel.setFeedbackDesc(JsonParser.getString(jsonObject, "feedbackDesc"));
                    feedModel.setFeedbackStatus(JsonParser.getInt(jsonObject, "feedbackStatus"));
                    feedModel.setCreateTime(JsonParser.getString(jsonObject, "createTime"));
                    feedModel.setDealTime(JsonParser.getString(jsonObject, "dealTime"));
                    feedModel.setSolveTime(JsonParser.getString(jsonObject, "solveTime"));
                    feedModel.setWarmPrompt(JsonParser.getString(jsonObject, "warmPrompt"));

                    // If "imgUrlList" is absent, getJSONArray throws after feedModel was already
                    // assigned. The activity then still receives the model, but without an image
                    // list set.
                    JSONArray imgUrlList = jsonObject.getJSONArray("imgUrlList");
                    ArrayList<String> urlList = null;
                    // An empty array leaves urlList null rather than empty, so a record with no
                    // images carries a null image list.
                    if (imgUrlList != null && imgUrlList.length() > 0) {
                        urlList = new ArrayList<>();
                        for (int i = 0; i < imgUrlList.length(); i++) {
                            // Each entry must be a JSON string. The cast throws ClassCastException
                            // otherwise, and that exception is not a JSONException.
                            String string = (String) imgUrlList.get(i);
                            urlList.add(string);
                        }
                    }
                    feedModel.setImgUrlList(urlList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null model means the body was empty, the code was non-zero, or parsing failed before
        // the model was created.
        if (feedModel != null) {
            activity.feedModel = feedModel;
            activity.loadMessages();
            activity.getMsgList();
        }
    }
}
