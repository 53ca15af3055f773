/*
 * Sends cached and network bodies alike to InformationFlowPresenter.parseToBean. On error the view
 * gets an error call, and loading is hidden when the request ends.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class InformationFlowCallback extends StringCallback {
  
  final InformationFlowPresenter presenter;
  
  InformationFlowCallback(InformationFlowPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onCacheSuccess(Response<String> response) {
    this.presenter.parseToBean(response.body());
  }
  
  @Override
  public void onError(Response<String> response) {
    if (this.presenter.mRootView == null)
      return; 
    // errorData receives an empty string, not the failure details.
    this.presenter.mRootView.errorData("");
  }
  
  @Override
  public void onFinish() {
    if (this.presenter.mRootView == null)
      return; 
    this.presenter.mRootView.hideLoading();
  }
  
  @Override
  public void onSuccess(Response<String> response) {
    this.presenter.parseToBean(response.body());
  }
}
