/*
 * Connects banner display events to the list banner view. A show makes the view visible and clears
 * the user-closed flag. A click hides it and releases its banner helper.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.ads.utils.AdDisplayHelper;

/**
 * 列表 Banner 广告回调。
 * <p>
 * 处理 banner 的显示与点击关闭。
 * </p>
 */
class BannerAdCallback implements AdDisplayHelper.AdActionListener {

    /** 列表 Banner 广告视图引用。 */
    final AdvtisementListBannerView view;

    BannerAdCallback(AdvtisementListBannerView view) {
        this.view = view;
    }

    @Override
    public void onClick() {
        view.closedByUser = true;
        view.setVisibility(View.GONE);
        // A second click finds the field null and skips destroy, so each helper is destroyed at
        // most once.
        if (view.bannerUtil != null) {
            view.bannerUtil.destroy();
            view.bannerUtil = null;
        }
    }

    @Override
    public void onShow() {
        view.closedByUser = false;
        view.setVisibility(View.VISIBLE);
    }

}
