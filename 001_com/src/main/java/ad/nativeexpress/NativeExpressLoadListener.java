package ad.nativeexpress;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Receives banner express load results for the owning provider. Load errors are dropped, so the
 * callback hears nothing on failure.
 */
class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeExpressProvider owner;

    NativeExpressLoadListener(NativeExpressProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result returns silently, so neither success nor error reaches the
        // callback.
        if (ads == null || ads.size() <= 0) {
            return;
        }
        // In play mode 3 the ad already held in owner.expressAd is rendered before the newly
        // loaded one is pushed.
        if (owner.param.getPlayMode() == 3) {
            owner.renderAd(owner.expressAd, owner.callback);
        }
        // Only the first ad is kept, since the slot asks for one ad.
        owner.pushData(ads.get(0), true);
        owner.callback.onLoadSuccess();
    }

    @Override
    public void onError(int code, String message) {
    }
}
