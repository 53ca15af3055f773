/*
 * Handles the sidebar response for MyCenterPresenter. The parsed SliderBean loses its first
 * embedded news portal entry. Its user goes to the EventTracker and to the GlobalApp account, and
 * the bean is shown in the root view. onFinish tells the view the request ended.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.Iterator;

class MyCenterSliderCallback extends StringCallback {
  
  final MyCenterPresenter presenter;
  
  MyCenterSliderCallback(MyCenterPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onError(Response<String> response) {}
  
  @Override
  public void onFinish() {
    super.onFinish();
    // The view may be gone when the request ends, so finishRequest is called only while it is
    // attached.
    if (this.presenter.mRootView != null)
      this.presenter.mRootView.finishRequest(); 
  }
  
  @Override
  public void onSuccess(Response<String> response) {
    if (this.presenter.mRootView == null)
      return; 
    if (!TextUtils.isEmpty(response.body())) {
      SliderBean sliderBean = JsonUtil.fromJson(response.body(), SliderBean.class);
      if (sliderBean == null || sliderBean.getData() == null)
        return; 
      // drop the entry that opens the embedded news portal
      Iterator<SidebarData> iterator = sliderBean.getData().iterator();
      SidebarData portalData = null;
      // The loop stops at the first match. Removal happens after the loop so the iteration is not
      // disturbed.
      while (iterator.hasNext()) {
        SidebarData sidebarData = iterator.next();
        if (!TextUtils.isEmpty(sidebarData.getUrl()) && sidebarData.getUrl().contains("com.ixneren.reader.util.JXADUtil.JXNewsEmbedPortalActivity")) {
          portalData = sidebarData;
          break;
        } 
      } 
      if (portalData != null)
        sliderBean.getData().remove(portalData); 
      // The tracker's account is set even when the user is null, unlike the GlobalApp update
      // below.
      EventTracker.getInstance().setAccount(sliderBean.getUser());
      // the server's account (a device account until one signs in) is the app's account
      if (sliderBean.getUser() != null)
        GlobalApp.getInstance().updateAccount(sliderBean.getUser());
      this.presenter.mRootView.resultSliderBarData(sliderBean);
    } 
  }
}
