/*
 * Wraps one ReaderInsertView bound to placement GG-31 for interstitials inside the reader. The
 * view is created once in the constructor. enableInsert and disableInsert both reload it, passing
 * true or false to loadAd, while resetInsert pauses it before a plain loadAd. After destroy nulls
 * the view, each method does nothing, isInsertShowing returns false, getReadProgress returns -1
 * and getInsertView returns null.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.View;

import com.zalratec.view.ReaderInsertView;

/**
 * 阅读器内部插屏广告管理
 */

public class ChapterInstartAdManage extends BaseAdManager {
  private ReaderInsertView insertView;

  public ChapterInstartAdManage(Context ctx) {
    createInsertView(ctx);
  }

  private void createInsertView(Context ctx) {
    insertView = new ReaderInsertView(ctx, "GG-31");
  }

  /**
   * 销毁view
   */
  public void destroy() {
    // Only the constructor creates the view, so the manager stays empty after this.
    if (insertView != null) {
      insertView.destroyAd();
      insertView.removeAllViews();
      insertView = null;
    }
  }

  public View getInsertView() {
    return insertView;
  }

  /**
   * 广告是否正在显示
   *
   * @return 广告显示true
   */
  public boolean isInsertShowing() {
    if (insertView != null) {
      return insertView.isAdEnabled();
    }
    return false;
  }

  /**
   * 立即隐藏广告最上层view
   */
  public void hideInsert() {
    if (insertView != null) {
      insertView.onAdResumed();
    }
  }

  /**
   * 恢复广告点击及关闭
   */
  public void enableInsert() {
    if (insertView != null) {
      insertView.loadAd(true);
    }
  }

  /**
   * 当前插屏广告重新加载广告请求
   */
  public void resetInsert() {
    if (insertView != null) {
      insertView.pauseAd();
      insertView.loadAd();
    }
  }

  /**
   * 全屏展示，插屏广告不可点击广告区域
   */
  public void disableInsert() {
    if (insertView != null) {
      insertView.loadAd(false);
    }
  }

  /**
   * 设置广告全览点击来源，即放大点击区域
   *
   * @param view
   */
  public void setFullClickView(View view) {
    if (insertView != null) {
      insertView.setInsertFullClickView(view);
    }
  }

  /**
   * 获取章节阅读进度
   *
   * @return 当前章节阅读页进度
   */
  @Override
  public float getReadProgress() {
    if (insertView != null) {
      return insertView.getReadProgress();
    }
    return -1;
  }

  /**
   * 设置广告风格
   *
   * @param style
   */
  public void setInsertStyle(String style) {
    if (insertView == null) {
      return;
    }
    insertView.setStyle(style);
  }
}
