/*
 * Listens to status callbacks from the CPU data object and reacts only to performance
 * notifications; every other callback is an empty method.
 */
package com.cysanor.bd.nativedraw;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;

class CpuNativeStatusListener implements IBasicCPUData.CpuNativeStatusCB {

   final CpuAdRenderer renderer;

   CpuNativeStatusListener(CpuAdRenderer renderer) {
      this.renderer = renderer;
   }

   @Override
   public void onAdDownloadWindowShow() {}

   @Override
   public void onAdStatusChanged(String status, int progress) {}

   @Override
   public void onNotifyPerformance(String performance) {
      // Case-insensitive match: "click" or "Click" fires TAG_1 on the renderer's listener, while
      // null or empty text is skipped before toUpperCase can run.
      if(!TextUtils.isEmpty(performance) && TextUtils.equals(performance.toUpperCase(), "CLICK")) {
         this.renderer.adListener.onEvent("TAG_1");
      }

   }

   @Override
   public void onPermissionClose() {}

   @Override
   public void onPermissionShow() {}

   @Override
   public void onPrivacyClick() {}

   @Override
   public void onPrivacyLpClose() {}
}
