/*
 * Loads one banner express ad through the SDK and renders it into the container named by its
 * parameters. loadAD builds the slot and hands results to NativeExpressLoadListener, which renders
 * at once in play mode 3 and in every mode pushes the ad and reports load success; drawView
 * renders a pushed ad later. renderAd wires ExpressInteractionAdapter and DislikeAdapter, which
 * read param from this object, so param must be set before rendering.
 */
package ad.nativeexpress;

import android.app.Activity;

import com.ixretra.ttadsdk.TTSdkUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import ad.sdk.fade.AdBase;
import app.ad.toutiao.ToutiaoParams;
import app.ad.toutiao.ToutiaoRenderListener;
import app.ad.model.AdConfig;

public class NativeExpressProvider extends AdBase {

    private TTAdNative adNative;
    TTNativeExpressAd expressAd;
    ToutiaoRenderListener callback;
    ToutiaoParams param;

    public NativeExpressProvider() {
    }

    @Override
    public void drawView(Object ad, AdBaseImpl adBase, AdConfig param) {
        super.drawView(ad, adBase, param);
        if (!(ad instanceof TTNativeExpressAd)) {
            return;
        }
        expressAd = (TTNativeExpressAd) ad;
        callback = (ToutiaoRenderListener) adBase;
        this.param = (ToutiaoParams) mBaseParam;
        renderAd(expressAd, callback);
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        param = (ToutiaoParams) mBaseParam;
        AdSlot adSlot;
        // Sequence values that do not fit in an int are clamped to Integer.MAX_VALUE
        if (param.getTimeout() >= Integer.MAX_VALUE) {
            // An adType of 600 gives an accepted image size of 600 by 480, the same in both
            // branches.
            adSlot = new AdSlot.Builder().setAdCount(1)
                    .setAdloadSeq(Integer.MAX_VALUE)
                    .setPrimeRit(param.getPrimeRit())
                    .setCodeId(param.getCodeId())
                    .setImageAcceptedSize(param.getAdType(), (int) (param.getAdType() * 0.8f))
                    .build();
        } else {
            // Example: a timeout of 5000 is sent as a load sequence of 5000, while values at or
            // above Integer.MAX_VALUE take the branch above.
            adSlot = new AdSlot.Builder().setAdCount(1)
                    .setAdloadSeq((int) param.getTimeout())
                    .setPrimeRit(param.getPrimeRit())
                    .setCodeId(param.getCodeId())
                    .setImageAcceptedSize(param.getAdType(), (int) (param.getAdType() * 0.8f))
                    .build();
        }
        // The SDK loader is created once from the held context and reused for later loads.
        if (adNative == null) {
            adNative = TTSdkUtil.getAdManager().createAdNative(weakReference.get());
        }
        adNative.loadBannerExpressAd(adSlot, new NativeExpressLoadListener(this));
    }

    @Override
    public void onCleared() {
        if (expressAd != null) {
            // Nulling after destroy makes a repeat call do nothing.
            expressAd.destroy();
            expressAd = null;
        }
    }

    final void renderAd(TTNativeExpressAd ad, ToutiaoRenderListener callback) {
        // The listeners are set before render() so that its success or failure reaches the
        // adapters.
        callback.onAdShow();
        ad.setExpressInteractionListener(new ExpressInteractionAdapter(this, callback));
        ad.setDislikeCallback((Activity) weakReference.get(), new DislikeAdapter(this, callback));
        ad.render();
        // 4: download interaction type
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }

    }
}
