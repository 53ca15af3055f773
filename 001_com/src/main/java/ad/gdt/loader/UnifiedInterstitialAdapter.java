/*
 * Loads and shows a GDT unified interstitial ad and acts as its own SDK listener. loadAD creates
 * the ad once, sets muted auto-play and starts loading. onADReceive reads the eCPM, passes the ad
 * to pushData and tells the GdtAdEventListener. drawView later shows a valid ad on the config's
 * activity. biddingSuccess and biddingFail send the auction result back to the ad object, and
 * onCleared destroys it so the next load builds a fresh one.
 */
package ad.gdt.loader;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.loader.gdt.GdtAdEventListener;
import ad.loader.gdt.GdtAdViewConfig;
import ad.sdk.fade.AdBase;

import app.ad.model.AdConfig;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAdapter extends AdBase implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD interstitialAd;
    private GdtAdViewConfig adParam;
    private GdtAdEventListener listener;


    /**
     * Needs interstitialAd to be non-null, so loadAD calls it only after creating the ad.
     */
    private void configureVideoOption() {
        VideoOption vOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)//设置无声音播放
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)//设置自动
                .build();
        interstitialAd.setVideoOption(vOption);
    }


    @Override
    public void biddingFail(Object result, String... params) {
        super.biddingFail(result, params);
        if (result != null && result instanceof UnifiedInterstitialAD){
            UnifiedInterstitialAD adData = (UnifiedInterstitialAD) result;
            Map<String,Object> failedParams = new HashMap<>(3);
            // params holds a winning price, a reason flag and a third value. A reason of 1 passes
            // through and any other number becomes 10001, so {"1500","3","x"} gives winPrice 1500
            // and lossReason 10001. A non-numeric price or reason throws NumberFormatException.
            failedParams.put("winPrice",Integer.parseInt(params[0]));
            failedParams.put("lossReason",Integer.parseInt(params[1])==1?1:10001);
            failedParams.put("",params[2]);
            adData.sendLossNotification(failedParams);
        }
    }

    @Override
    public void biddingSuccess(Object result, double... prices) {
        super.biddingSuccess(result, prices);
        if (result != null && result instanceof UnifiedInterstitialAD){
            UnifiedInterstitialAD adData = (UnifiedInterstitialAD) result;
            Map<String,Object> successParams = new HashMap<>(2);
            // prices[0] is sent as the highest losing price and prices[1] as the expected cost, so
            // {800.0, 1200.0} reports 800.0 and 1200.0.
            successParams.put("expectCostPrice",prices[1]);
            successParams.put("highestLossPrice",prices[0]);
            adData.sendWinNotification(successParams);
        }
    }

    @Override
    public void drawView(Object object, AdBaseImpl adModel, AdConfig param) {
        super.drawView(object, adModel, param);

        interstitialAd = (UnifiedInterstitialAD) object;
        listener = (GdtAdEventListener) adModel;

        // Nothing is shown for a null ad, an invalid ad, a null config or a finishing activity.
        // The config's context must be an Activity.
        if (interstitialAd == null) return;
        if (interstitialAd.isValid() && object instanceof UnifiedInterstitialAD){
            if (param != null && !((Activity)param.getContext()).isFinishing()){
                interstitialAd.show((Activity) param.getContext());
            }
        }
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        //广点通插屏广告
        adParam = (GdtAdViewConfig) mBaseParam;
        listener = (GdtAdEventListener) iAdBase;

        // An existing instance is reused across loads until onCleared destroys it and sets it to
        // null.
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD((Activity) weakReference.get(), adParam.getSubtitle(), this);
        }

        //设置静音自动播放
        configureVideoOption();

        //获取广告
        interstitialAd.loadAD();
    }


    @Override
    public void onADClicked() {
        listener.onGdtExpose();
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADExposure() {
        listener.onInterstitialExposure();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADReceive() {
        int ecpm;
        try {
            // The eCPM goes through String.valueOf and parseInt, so any value that does not parse
            // as an int becomes 0 before pushData.
            ecpm = Integer.parseInt(String.valueOf(interstitialAd.getECPM()));
        } catch (Exception e) {
            e.printStackTrace();
            ecpm = 0;
        }

        pushData(interstitialAd,ecpm);
        listener.onInterstitialReceived();
    }

    @Override
    public void onCleared() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        listener.onInterstitialError(adError.getErrorMsg(), adError.getErrorCode());
    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onVideoCached() {

    }
}
