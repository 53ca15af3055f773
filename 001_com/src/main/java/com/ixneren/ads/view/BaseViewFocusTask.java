/*
 * Runnable that resumes a paused advert view and clears its paused flag, but only when the view
 * has window focus and its listener allows it.
 */
package com.ixneren.ads.view;

/**
 * 窗口焦点检查任务。
 * <p>
 * 视图持有焦点、处于暂停状态且监听器允许时恢复广告。
 * </p>
 */
class BaseViewFocusTask implements Runnable {

    /** 持有的广告基础视图引用。 */
    final AdvtisementBaseView view;

    BaseViewFocusTask(AdvtisementBaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // With no listener set, visibility counts as true, so focus and the paused flag alone
        // decide.
        boolean visibleToUser = true;
        if (view.adViewListener != null) {
            visibleToUser = view.adViewListener.isVisibleToUser();
        }
        if (view.hasWindowFocus() && view.paused && visibleToUser) {
            view.resumeAd();
            view.paused = false;
        }
    }
}
