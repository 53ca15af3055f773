/*
 * Maps a feed response's interaction events to BaiduFeedAd's adCallback. Exposure becomes
 * onAdShow, exposure failure becomes onLoadFailed, and a click becomes onAdViewClick with the
 * container view given at registration.
 */
package com.cysanor.bd.banner;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

class FeedInteractionListener implements NativeResponse.AdInteractionListener {

    final BaiduFeedAd owner;
    final View view;
    final FeedsBaiduBannerView feedsView;
    final NativeResponse response;

    FeedInteractionListener(BaiduFeedAd owner,
                                   View view,
                                   FeedsBaiduBannerView feedsView,
                                   NativeResponse response) {
        this.owner= owner;
        this.view= view;
        this.feedsView= feedsView;
        this.response= response;
    }

    @Override
    public void onADExposed() {
        owner.adCallback.onAdShow();
    }

    @Override
    public void onADExposureFailed(int i) {
        // The SDK's failure code is dropped and not passed on.
        owner.adCallback.onLoadFailed();
    }

    @Override
    public void onAdClick() {
        owner.adCallback.onAdViewClick(view);
    }

    @Override
    public void onADStatusChanged() {
        // A status change refreshes the feed view's text from the response; a null feed view is
        // skipped.
        if (feedsView != null) {
            feedsView.setTextStatus(response);
        }
    }

    @Override
    public void onAdUnionClick() {

    }
}
