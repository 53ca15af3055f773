/*
 * Loads and shows one GDT native express (template) ad inside a container view. loadAD builds a
 * NativeExpressAD whose callbacks go to NativeExpressListener. That listener stores the first
 * returned view in expressView and either renders it at once or leaves it for a later drawView
 * call. The package-private fields are shared with NativeExpressListener and VideoMediaListener,
 * which read and replace them directly. onCleared destroys the current view and drops both
 * references.
 */
package ad.gdt.loader;

import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import com.ixneren.readerapi.utils.DensityUtils;
import ad.loader.gdt.GdtAdViewConfig;
import ad.loader.gdt.GdtVideoListener;
import ad.sdk.fade.AdBase;

import app.ad.model.AdConfig;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public class NativeExpressAdapter extends AdBase {
    /**
     * Event sink for load, render and video callbacks. loadExpressAd sets it from the inherited
     * iAdBase, and drawView sets it from its adModel argument.
     */
    GdtVideoListener adModel;
    NativeExpressAD expressAd;
    NativeExpressADView expressView;

    @Override
    public void drawView(Object expressAdView, AdBaseImpl adModel, AdConfig param) {
        super.drawView(expressAdView, adModel, param);

        this.adModel = (GdtVideoListener) adModel;
        this.expressView = (NativeExpressADView) expressAdView;
        renderView((GdtAdViewConfig) param);
    }

    @Override
    protected void loadAD() {
        super.loadAD();

        loadExpressAd((GdtAdViewConfig) mBaseParam);
    }

    @Override
    public void onCleared() {
        if (expressView != null) {
            expressView.destroy();
        }
        expressView = null;
        expressAd = null;
    }

    final void renderView(GdtAdViewConfig param){
        // The close view is shown before the null check, so it becomes visible even when no view
        // is present and error code 3 is reported.
        param.getCloseView().setVisibility(View.VISIBLE);

        if (param.getContainer().getChildCount() > 0) {
            param.getContainer().removeAllViews();
        }
        if(expressView==null){
            adModel.onAdError(new Object[]{3});
            return;
        }
        //视频广告先预加载并设置视频监听
        if (expressView.getBoundData() != null && expressView.getBoundData().getAdPatternType() == 2){
            expressView.preloadVideo();
            expressView.setMediaListener(new VideoMediaListener(this));
        }
        // Pads the view by 5 dp on each side, converted to pixels with the inherited context,
        // before it is added and rendered.
        expressView.setPadding(DensityUtils.dipToPx(weakReference.get(), 5), DensityUtils.dipToPx(weakReference.get(), 5), DensityUtils.dipToPx(weakReference.get(), 5), DensityUtils.dipToPx(weakReference.get(), 5));
        param.getContainer().addView(expressView);
        expressView.render();
    }


    private void loadExpressAd(GdtAdViewConfig param) {
        adModel = (GdtVideoListener) iAdBase;
        expressAd = new NativeExpressAD(weakReference.get(),
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), param.getSubtitle(),new NativeExpressListener(this,param));
        expressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true)
                .build());

        expressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true)
                .build());
        // The requested count defaults to 1 and a positive position overrides it: position 3
        // requests three ads, while 0 or -1 requests one. The listener uses only the first
        // returned view.
        int adCount = 1;
        if (param.getPosition() > 0){adCount = param.getPosition();}
        expressAd.loadAD(adCount);
    }

    @Override
    public boolean isPlaying() {
        if(expressView != null && expressView.getBoundData().getAdPatternType() == 2)return true;
        return super.isPlaying();
    }
}
