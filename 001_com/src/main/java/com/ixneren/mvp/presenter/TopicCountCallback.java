/*
 * When "code" is 0, the "pass", "nopass" and "toaudit" integers of "data" go to
 * MyCenterPresenter's root view through resultTopic. onFinish then tells the view the request
 * ended.
 */
package com.ixneren.mvp.presenter;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

class TopicCountCallback extends StringCallback {
  
  final MyCenterPresenter presenter;
  
  TopicCountCallback(MyCenterPresenter presenter) {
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
    // Any parse failure, missing key or non-integer count is caught and logged, and nothing is
    // shown.
    try {
      String body = response.body();
      LogUtil.e("DeatailPresenter", body);
      JSONObject jsonObject = new JSONObject(body);
      if (jsonObject.getInt("code") == 0) {
        JSONObject data = jsonObject.getJSONObject("data");
        int passCount = data.getInt("pass");
        int noPassCount = data.getInt("nopass");
        int toAuditCount = data.getInt("toaudit");
        // The argument order follows the keys. For example, {"pass":3,"nopass":1,"toaudit":2}
        // calls resultTopic(3, 1, 2).
        this.presenter.mRootView.resultTopic(passCount, noPassCount, toAuditCount);
      } 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
