/*
 * Handles the award check for IndexPresenter: the body's "data" object is read, and its reminder
 * text and message id go to the root view's resultAward only when "awardAmount" is above zero.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AwardCallback extends StringCallback {
  
  final IndexPresenter presenter;
  
  AwardCallback(IndexPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onError(Response<String> response) {}
  
  @Override
  public void onSuccess(Response<String> response) {
    String body = response.body();
    if (TextUtils.isEmpty(body))
      return; 
    // The view may have been detached while the request ran, so nothing is parsed without it.
    if (this.presenter.mRootView == null)
      return; 
    try {
      JSONObject data = (new JSONObject(body)).getJSONObject("data");
      String remindContent = data.getString("remindContent");
      int msgId = data.getInt("msgId");
      // An amount of 0 shows nothing even though remindContent and msgId were read. A missing key
      // throws, and the exception is only logged.
      if (data.getInt("awardAmount") > 0)
        this.presenter.mRootView.resultAward(remindContent, msgId); 
      return;
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    } 
  }
}
