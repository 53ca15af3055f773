/*
 * Receives Baidu click, exposure and status events for a feed ad that
 * FeedAdapter.registerClickView registered. Every handler is empty, so the adapter it holds is
 * never called.
 */
package app.ads.baidu.feed;

import com.baidu.mobads.sdk.api.NativeResponse;

class FeedInteractionListener implements NativeResponse.AdInteractionListener{
    final FeedAdapter adapter;
    FeedInteractionListener(FeedAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onAdClick() {

        }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onADExposed() {
    }

    @Override
    public void onADExposureFailed(int i) {

    }

    @Override
    public void onADStatusChanged() {

    }
}
