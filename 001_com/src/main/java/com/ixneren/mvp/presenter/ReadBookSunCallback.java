/*
 * When the body's "code" is 0, its integer "data" goes to MyCenterPresenter's root view through
 * resultReadBookSun. onFinish then tells the view the request ended.
 */
package com.ixneren.mvp.presenter;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

class ReadBookSunCallback extends StringCallback {
  
  final MyCenterPresenter presenter;
  
  ReadBookSunCallback(MyCenterPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onError(Response<String> response) {}
  
  @Override
  public void onFinish() {
    super.onFinish();
    if (this.presenter.mRootView != null)
      this.presenter.mRootView.finishRequest(); 
  }
  
  @Override
  public void onSuccess(Response<String> response) {
    if (this.presenter.mRootView == null)
      return; 
    try {
      String body = response.body();
      LogUtil.e("DeatailPresenter", body);
      JSONObject jsonObject = new JSONObject(body);
      // Any other code, an unparsable body or a non-integer "data" is dropped silently by the
      // catch below.
      if (jsonObject.getInt("code") == 0) {
        this.presenter.mRootView.resultReadBookSun(jsonObject.getInt("data"));
      } 
      return;
    } catch (Exception exception) {
      return;
    } 
  }
}
