/*
 * Reacts to the ad display helper's close and show callbacks by switching the banner view's
 * visibility and its closeClicked flag; on close it also destroys the banner's bannerUtil and
 * drops it.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.ads.utils.AdDisplayHelper;

class BannerDismissListener implements AdDisplayHelper.AdActionListener {
    final AdvtisementBannerView bannerView;

    BannerDismissListener(AdvtisementBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick() {
        bannerView.closeClicked = true;
        bannerView.setVisibility(View.GONE);
        if (bannerView.bannerUtil != null) {
            bannerView.bannerUtil.destroy();
            // Nulling after destroy means a second close skips the destroy call.
            bannerView.bannerUtil = null;
        }
    }

    @Override
    public void onShow() {
        bannerView.closeClicked = false;
        bannerView.setVisibility(View.VISIBLE);
    }
}
