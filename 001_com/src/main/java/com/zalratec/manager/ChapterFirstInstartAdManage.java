/*
 * Wraps one ReaderFirstInsertView for the interstitial shown when reading first starts. The
 * constructor creates the view for InsertAdManager.adPosId and starts InsertAdManager's insert ad
 * load with the same context. The other methods forward to the view. Once destroy has nulled it,
 * they do nothing, isInsertShowing returns false, getReadProgress returns -1 and getInsertView
 * returns null.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.View;

import com.zalratec.view.InsertAdManager;
import com.zalratec.view.ReaderFirstInsertView;

/**
 * 首次开始阅读插屏广告
 */
public class ChapterFirstInstartAdManage extends BaseAdManager {
    private ReaderFirstInsertView insertView;

    public ChapterFirstInstartAdManage(Context ctx) {
        createInsertView(ctx);
    }

    private void createInsertView(Context ctx) {
        insertView = new ReaderFirstInsertView(ctx, InsertAdManager.adPosId);
        // the first insert shows the best ad of the GG-120 pool: its bidding fills the pool
        InsertAdManager.instance.withContext(ctx).loadInsertAd();
    }

    /**
     * 销毁view
     */
    public void destroy() {
        // The ad is destroyed before the child views are removed. Only the constructor creates the
        // view, so the manager stays empty after this.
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
    public void resumeInsert() {
        if (insertView != null) {
            insertView.restoreAdClick();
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
     * 滑动上中下的翻章节的首次广告，当前章节阅读页进度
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
