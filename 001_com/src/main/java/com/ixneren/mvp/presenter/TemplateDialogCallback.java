/*
 * Keeps the template dialog response in ClientConfig under "templatedialog_show_count". A body
 * whose "code" is 0 is stored whole. An empty body or any other code removes the key. A body that
 * is not JSON, or that lacks "code", leaves the stored value as it was.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.ClientConfig;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TemplateDialogCallback extends StringCallback {
  
  final IndexPresenter presenter;
  
  TemplateDialogCallback(IndexPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onError(Response<String> response) {}
  
  @Override
  public void onSuccess(Response<String> response) {
    String body = response.body();
    if (TextUtils.isEmpty(body)) {
      ClientConfig.getInstance(GlobalApp.getInstance()).remove("templatedialog_show_count");
      return;
    } 
    try {
      JSONObject jsonObject = new JSONObject(body);
      if (jsonObject.getInt("code") == 0) {
        // The full body is stored, not just a count, so anything reading this key gets the raw
        // JSON.
        ClientConfig.getInstance(GlobalApp.getInstance()).put("templatedialog_show_count", body);
        return;
      } 
      ClientConfig.getInstance(GlobalApp.getInstance()).remove("templatedialog_show_count");
      return;
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    } 
  }
}
