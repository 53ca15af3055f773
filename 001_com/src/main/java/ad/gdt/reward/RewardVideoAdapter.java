/*
 * Loads and shows GDT rewarded video ads and is its own SDK listener, forwarding events to a
 * GdtCloseListener. Each loadAD builds a new RewardVideoAD. When it loads, play mode 3 shows it at
 * once; other modes filter on eCPM and either pass it to pushData and onRewardLoaded or reject it.
 * drawView shows an ad that was loaded earlier. The rewarded flag makes onVideoComplete reach the
 * listener once per load, whichever of onReward or onVideoComplete fires first.
 */
package ad.gdt.reward;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.loader.gdt.GdtAdViewConfig;
import ad.loader.gdt.GdtCloseListener;
import ad.sdk.fade.AdBase;

import app.ad.model.AdConfig;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdapter extends AdBase implements RewardVideoADListener {
    private RewardVideoAD rewardAd;
    private GdtCloseListener listener;
    /**
     * Reset on each load and in onCleared, and set by the first reward or completion callback.
     */
    private boolean rewarded = false;

    private void loadRewardAd(GdtAdViewConfig param){
        rewarded = false;
        listener = (GdtCloseListener) iAdBase;
        // A new ad object replaces rewardAd on every load, unlike the interstitial adapter, which
        // reuses its instance.
        rewardAd = new RewardVideoAD(weakReference.get(), param.getSubtitle(), this, param.isSkippable());
        rewardAd.loadAD();
    }

    

    @Override
    public void biddingFail(Object result, String... params) {
        super.biddingFail(result, params);
        if (result != null && result instanceof RewardVideoAD){
            RewardVideoAD rewardVideoAD = (RewardVideoAD) result;
            Map<String,Object> failedParams = new HashMap<>(3);
            // Same mapping as the interstitial adapter: a reason of 1 stays 1, and any other
            // number is sent as 10001.
            failedParams.put("winPrice",Integer.parseInt(params[0]));
            failedParams.put("lossReason", Integer.parseInt(params[1])==1?1:10001);
            failedParams.put("",params[2]);
            rewardVideoAD.sendLossNotification(failedParams);
        }
    }

    @Override
    public void biddingSuccess(Object result, double... prices) {
        super.biddingSuccess(result, prices);
        if (result != null && result instanceof RewardVideoAD){
            RewardVideoAD rewardVideoAD = (RewardVideoAD) result;
            Map<String,Object> successParams = new HashMap<>(2);
            successParams.put("expectCostPrice",prices[1]);
            successParams.put("highestLossPrice",prices[0]);
            rewardVideoAD.sendWinNotification(successParams);
        }
    }

    @Override
    public void drawView(Object object, AdBaseImpl adModel, AdConfig param) {
        super.drawView(object, adModel, param);
        listener = (GdtCloseListener) adModel;
        // showAD runs only when the object is a RewardVideoAD, the inherited isFinishing() returns
        // false and the ad is still valid. It uses the weakly referenced activity.
        if (object instanceof RewardVideoAD && !isFinishing()){
            rewardAd = (RewardVideoAD) object;
            if (rewardAd.isValid()){
                rewardAd.showAD((Activity) weakReference.get());
            }
        }

    }

    @Override
    protected void loadAD() {
        super.loadAD();
        loadRewardAd((GdtAdViewConfig) mBaseParam);
    }


    @Override
    public void onADClick() {
        listener.onRewardClick("");
    }

    @Override
    public void onADClose() {
        listener.onADClose();
    }

    @Override
    public void onADExpose() {
        listener.onRewardExpose();
    }

    @Override
    public void onADLoad() {
        if (mBaseParam.getPlayMode() == 3) {
            if (rewardAd != null && !isFinishing() && rewardAd.isValid()){
                rewardAd.showAD((Activity) weakReference.get());
            }
        }else {
            // Below 1000 the ad is rejected: the listener gets error -1, and a loss notification
            // is sent with a winning price 5500 above the eCPM, so eCPM 800 sends winPrice 6300.
            // An eCPM of 1000 or more goes to pushData and onRewardLoaded.
            int ecpm = rewardAd.getECPM();

            if (ecpm < 1000){
                Map<String,Object> lossReasonParams = new HashMap<>(3);
                lossReasonParams.put("winPrice",ecpm + 5500);
                lossReasonParams.put("lossReason",10001);
                lossReasonParams.put("","-1");
                listener.onRewardError("",-1);
                rewardAd.sendLossNotification(lossReasonParams);
            }else {
                pushData(rewardAd,ecpm);
                listener.onRewardLoaded(rewardAd);
            }
        }

    }

    @Override
    public void onADShow() {
        listener.onRewardShow();
    }
    @Override
    public void onCleared() {
        rewarded = false;
    }
    @Override
    public void onError(AdError adError) {
        // A null error is reported as an empty message with code -1.
        if (adError != null){
            listener.onRewardError(adError.getErrorMsg(),adError.getErrorCode());
        }else {
            listener.onRewardError("",-1);
        }

    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (!rewarded){
            listener.onVideoComplete();
            rewarded = true;
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {
        if (!rewarded){
            listener.onVideoComplete();
            rewarded = true;
        }
    }
}
