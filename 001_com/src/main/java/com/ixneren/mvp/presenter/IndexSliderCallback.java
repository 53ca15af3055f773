/*
 * Handles the home sidebar response for IndexPresenter and chains the follow-up requests. A parsed
 * SliderBean loses its embedded news portal entry and is shown in the root view. After that, the
 * award and VIP activity requests are sent. For a new user, the view also updates the user id, and
 * onFinish starts the clipboard lookup.
 */
package com.ixneren.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.Iterator;

class IndexSliderCallback extends StringCallback {
  
  final IndexPresenter presenter;
  
  final Activity activity;
  
  IndexSliderCallback(IndexPresenter presenter, Activity activity) {
    this.presenter = presenter;
    this.activity = activity;
  }
  
  @Override
  public void onError(Response<String> response) {}
  
  @Override
  public void onFinish() {
    // onFinish runs after success or error, so new users get the clipboard lookup even when this
    // request fails.
    if (this.presenter.isNewUser)
      this.presenter.getClipboard(this.activity); 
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
      // The loop stops at the first matching entry. Removal waits until iteration ends.
      while (iterator.hasNext()) {
        SidebarData sidebarData = iterator.next();
        if (!TextUtils.isEmpty(sidebarData.getUrl()) && sidebarData.getUrl().contains("com.ixneren.reader.util.JXADUtil.JXNewsEmbedPortalActivity")) {
          portalData = sidebarData;
          break;
        } 
      } 
      if (portalData != null)
        sliderBean.getData().remove(portalData); 
      AccountData user = sliderBean.getUser();
      // VIP status is requested only for a VIP user, with the id turned into a string.
      if (user != null && user.isVip())
        this.presenter.getVipStatus(user.getId() + ""); 
      this.presenter.mRootView.resultSliderBarData(sliderBean);
      if (this.presenter.isNewUser)
        this.presenter.mRootView.updateUserId(); 
      // These two requests go out only after a body was parsed and shown.
      this.presenter.getAwardActivity();
      this.presenter.getVipActivityInfo();
    } 
  }
}
