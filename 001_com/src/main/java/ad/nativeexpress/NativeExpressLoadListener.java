package ad.nativeexpress;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.toutiao.ToutiaoRenderListener;

/**
 * Receives banner express load results for the owning provider. Load errors go to the load's
 * listener.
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
        // The load's own listener: drawView, which also sets it, has not run on the first load.
        owner.callback = (ToutiaoRenderListener) owner.iAdBase;
        // In play mode 3 the newly loaded ad is rendered before it is pushed.
        if (owner.param.getPlayMode() == 3) {
            owner.expressAd = ads.get(0);
            owner.renderAd(owner.expressAd, owner.callback);
        }
        // Only the first ad is kept, since the slot asks for one ad.
        owner.pushData(ads.get(0), true);
        owner.callback.onLoadSuccess();
    }

    @Override
    public void onError(int code, String message) {
        ((ToutiaoRenderListener) owner.iAdBase).onError(code, message);
    }
}
