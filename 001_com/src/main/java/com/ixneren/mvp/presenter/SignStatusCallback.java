/*
 * Turns the sign status response for IndexPresenter into a boolean read from the body's "data"
 * field. A null response or an empty body leaves the view uninformed.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignStatusCallback extends StringEncryptCallback {
  
  final IndexPresenter presenter;
  
  SignStatusCallback(IndexPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onSuccess(Response<String> response) {
    if (response == null || TextUtils.isEmpty(response.body()))
      return; 
    try {
      boolean isSign = (new JSONObject(response.body())).getBoolean("data");
      if (this.presenter.mRootView != null)
        this.presenter.mRootView.resultSign(isSign); 
      return;
    } catch (JSONException e) {
      e.printStackTrace();
      // A body that cannot be parsed is reported to the view as signed (true).
      if (this.presenter.mRootView != null)
        this.presenter.mRootView.resultSign(true); 
      return;
    } 
  }
}
