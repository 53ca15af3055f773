package app.ads.baidu.video;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * Interaction events of the portrait video ad's bound views: an exposure is reported as shown,
 * a tap (on the ad or its union link) as a click, a failed exposure as a failure.
 */
class LoadMoreDetailsCallback implements NativeResponse.AdInteractionListener {

    final PortraitVideoAdapter adapter;

    LoadMoreDetailsCallback(PortraitVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onADExposed() {
        if (adapter.adCallback != null) {
            adapter.adCallback.onDrawShow();
        }
    }

    @Override
    public void onADExposureFailed(int reason) {
        if (adapter.adCallback != null) {
            adapter.adCallback.onDrawFail(reason);
        }
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onAdClick() {
        if (adapter.adCallback != null) {
            adapter.adCallback.onDrawClick();
        }
    }

    @Override
    public void onAdUnionClick() {
        onAdClick();
    }
}
