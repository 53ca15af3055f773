/*
 * Bridges one ad SDK's load, show, close and click callbacks back into the InsertAdHelper that
 * requested the ad. Each callback works on the owner's shared fields (activity, adSlot, container,
 * fullscreenView) and reports through the owner's static helpers. Failures are reported three
 * ways: exposure, owner failure handling and the bid pool. A load that succeeds reveals the
 * container and counts as an exposure, and so does a show. Clicks either open a web page or are
 * counted as an ad click.
 */
package com.zalratec.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import app.ad.pool.AdBidManager;
import ads.kw.KwCloseListener;

class AdInteractionListener implements KwCloseListener {
    final InsertAdHelper owner;
    final AdvertData advertData;
    final AdActionCallback callback;

    AdInteractionListener(InsertAdHelper owner, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onError(Object... params) {
        // params[1] is read as the failure reason, so the SDK must pass at least two values here;
        // it is reported as a failed exposure (type 0).
        InsertAdHelper.reportAdBoolExposure(owner, advertData, false, 0, new String[]{params[1].toString()});
        InsertAdHelper.onAdRequestFailed(owner, advertData.getAdId(), advertData);
        try {
            // The tracker call is guarded so that an exception while reporting cannot stop the
            // bid-pool failure below from being recorded.
            AdPointTracker.getInstance().reportRequestError(params[1].toString(), owner.adSlot, advertData.getPostId(),
                    advertData.getAdName(), advertData.getSdkId(), advertData.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdBidManager.getPool(advertData.getAdvRealId()).recordFailure(2, advertData.getSdkId() + "广告返回失败，原因：" + params[1] + "。");
    }

    @Override
    public void onLoaded(Object... params) {
        // The container is made visible before the success exposure and the owner's returned
        // handling run, so those steps act on a shown view.
        owner.container.setVisibility(View.VISIBLE);
        InsertAdHelper.reportAdBoolExposure(owner, advertData, true, 1, new String[]{""});
        InsertAdHelper.onAdReturned(owner, advertData);
    }

    @Override
    public void onShow(Object... params) {
        InsertAdHelper.reportAdBoolExposure(owner, advertData, true, 1, new String[]{""});
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advertData);
    }

    @Override
    public <T> void onClicked(T data) {
        if (data instanceof String && !TextUtils.isEmpty(data.toString()) && !data.toString().contains("TAG")) {
            Intent intent = new Intent(owner.activity, StartNewWebActivity.class);
            intent.putExtra("url", data.toString());
            owner.activity.startActivity(intent);
        } else {
            if (data instanceof String && !TextUtils.isEmpty(data.toString())) {
                // Tagged strings carry the click type after the first underscore: "TAG_2" splits
                // to ["TAG", "2"] and sets click type "2". A string with no underscore would make
                // index 1 throw.
                advertData.setClickType(data.toString().split("_")[1]);
            }
            if (owner.fullscreenView != null) {
                owner.fullscreenView.setVisibility(View.GONE);
            }
            AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
            if (callback != null) {
                callback.onAdClicked();
            }
        }
    }
}
