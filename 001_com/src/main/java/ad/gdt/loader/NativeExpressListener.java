/*
 * Receives NativeExpressAD events for one NativeExpressAdapter and turns them into calls on the
 * adapter's adModel. On load it replaces the adapter's expressView with the first returned view
 * and renders it at once only in play mode 3. An empty result, a render failure or a no-ad error
 * each report a code or message and then call onAdFailed.
 */
package ad.gdt.loader;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import ad.loader.gdt.GdtAdViewConfig;

import java.util.List;

/**
 * 广点通模板广告事件
 */

class NativeExpressListener implements NativeExpressAD.NativeExpressADListener{
    final NativeExpressAdapter owner;
    final GdtAdViewConfig adParam;

    NativeExpressListener(NativeExpressAdapter owner, GdtAdViewConfig adParam){
        this.owner = owner;
        this.adParam = adParam;
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The result is dropped without any report when the context is gone or its activity is
        // finishing. The context is cast to Activity here, so it must be one.
        if (owner.weakReference.get() == null||((Activity)owner.weakReference.get()).isFinishing()) return;
        // The previous view is destroyed before it is replaced, even if the new list turns out to
        // be empty.
        if (owner.expressView != null) {
            owner.expressView.destroy();
            owner.expressView = null;
        }
        if (adList == null || adList.size() == 0){
            owner.adModel.onAdError(new Object[]{1});
            owner.adModel.onAdFailed("");
            return;
        }
        owner.expressView = adList.get(0);

        owner.pushData(owner.expressAd,adParam.getSummary().contains(""));

        // Reports the pattern type, a fixed 2 and the ad title. Only play mode 3 renders here;
        // otherwise a later drawView renders the stored view.
        owner.adModel.onAdLoaded(owner.expressView.getBoundData().getAdPatternType(), 2,owner.expressView.getBoundData().getTitle());
        if (adParam.getPlayMode() == 3) {
            owner.renderView(adParam);
        }

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        owner.adModel.onAdError(new Object[]{2});

        owner.adModel.onAdFailed("");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        owner.adModel.onAdExposed(adView.getBoundData().getAdPatternType(),2);

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

        // A click is forwarded through onVideoReward with the pattern type and 2, the same pair
        // that exposure reports.
        owner.adModel.onVideoReward(adView.getBoundData().getAdPatternType(), 2);

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        owner.adModel.onADClosed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        owner.adModel.onNoAd(adError.getErrorCode(),adError.getErrorMsg());
        try {
            String  message = (adError != null ? adError.getErrorMsg() : "");

            owner.adModel.onAdFailed(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
