/*
 * Loads one preloaded reward video through the SDK and shows it in the held activity.
 * RewardVideoLoadListener handles the result: in play mode 3 the ad is shown as soon as it is
 * cached, otherwise it is pushed with its price and drawView shows it later with
 * RewardVideoEventForwarder. Bidding outcomes are passed back to the ad as a win or a loss, and
 * adBase and rewardVideoAd are package-private so the listener classes can read and set them.
 */
package ad.rewardvideo;

import android.app.Activity;

import com.ixretra.ttadsdk.TTSdkUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import ad.sdk.fade.AdBase;
import app.ad.toutiao.ToutiaoParams;
import app.ad.toutiao.ToutiaoRewardListener;
import app.ad.model.AdConfig;

public class RewardVideoProvider extends AdBase {
    ToutiaoRewardListener adBase;
    TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;
    private ToutiaoParams param;

    public RewardVideoProvider() {
    }

    @Override
    public void biddingFail(Object obj, String... values) {
        super.biddingFail(obj, values);
        if (obj != null && obj instanceof TTRewardVideoAd) {
            // values[0] is the loss price as a number string and values[1] the reason; "2" is kept
            // while "3" and any other value become "102", so values needs at least two entries.
            String loss = "102";
            switch (values[1]) {
                case "2":
                    loss = "2";
                    break;
                case "3":
                    loss = "102";
            }
            ((TTRewardVideoAd) (obj)).loss(Double.parseDouble(values[0]), loss, null);
        }
    }

    @Override
    public void biddingSuccess(Object obj, double value) {
        super.biddingSuccess(obj, value);
        if (obj != null && obj instanceof TTRewardVideoAd) {
            ((TTRewardVideoAd) (obj)).win(value);
        }
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        param = (ToutiaoParams) mBaseParam;
        // Set before loading so that the load listener's load and error reports reach this load's
        // listener.
        adBase = (ToutiaoRewardListener) iAdBase;
        if (adNative == null) {
            adNative = TTSdkUtil.getAdManager().createAdNative(weakReference.get());
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(param.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("")
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this));
    }

    @Override
    public void drawView(Object object, AdBaseImpl adBase, AdConfig param) {
        super.drawView(object, adBase, param);
        if (!(object instanceof TTRewardVideoAd) || isFinishing()) return;
        rewardVideoAd = (TTRewardVideoAd) object;
        this.adBase = (ToutiaoRewardListener) adBase;
        this.param = (ToutiaoParams) param;
        rewardVideoAd.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        // A fresh flag for each show lets each shown ad report its reward once.
        final boolean[] rewarded = {false};
        rewardVideoAd.setRewardAdInteractionListener(new RewardVideoEventForwarder(this, rewarded));
        rewardVideoAd.showRewardVideoAd((Activity) weakReference.get());
    }

    @Override
    public void onCleared() {
        // Dropping the loader makes the next loadAD create a new one.
        adNative = null;
        rewardVideoAd = null;
    }


}
