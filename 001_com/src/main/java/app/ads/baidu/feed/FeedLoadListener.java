/*
 * Relays the outcome of a FeedAdapter feed request to the adapter's adSlot listener. Failure and
 * no-fill both pass only the message to onAdError. While the adapter is not finishing, a load
 * forwards just the first response and its image URL, so any further responses in the list are
 * dropped.
 */
package app.ads.baidu.feed;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

class FeedLoadListener implements BaiduNativeManager.FeedAdListener{
    final FeedAdapter adapter;
    FeedLoadListener(FeedAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onNativeFail(int code, String msg) {
        adapter.adSlot.onAdError(new Object[]{msg});
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (!adapter.isFinishing()){
            adapter.adSlot.onAdLoad(list.get(0), list.get(0).getImageUrl());
        }else {

            adapter.adSlot.onAdClick();

        }

    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNoAd(int code, String msg) {
        adapter.adSlot.onAdError(new Object[]{msg});
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
