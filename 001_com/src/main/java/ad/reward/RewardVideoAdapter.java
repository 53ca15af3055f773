/*
 * Adapts a Baidu rewarded video ad to the app's ad framework. loadAD creates and loads a new ad,
 * and the SDK's callbacks are forwarded to the VideoAdListener taken from iAdBase. When the video
 * has downloaded, play mode 3 shows it at once; other modes report its price and hand it to the
 * listener. The listener then leads to drawView, which shows it. Bidding results are passed back
 * to the SDK ad.
 */
package ad.reward;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.VideoAdListener;

public class RewardVideoAdapter extends AdBase implements RewardVideoAd.RewardVideoAdListener {

    private AdSlotConfig param;
    private VideoAdListener callback;
    private RewardVideoAd rewardVideoAd;


    /**
     * args[1] selects the message, and only the value 1 uses args[0], as in "x |"; other values
     * send an empty message.
     */
    @Override
    public void biddingFail(Object ad, String... args) {
        if (ad != null) {
            if (ad instanceof RewardVideoAd) {
                int winnerPlatform = Integer.parseInt(args[1]);
                String msg = "";
                switch (winnerPlatform) {
                    case 1:
                        msg = "" + args[0] + " |";
                        break;
                    case 2:
                        msg = "";
                        break;
                    case 3:
                        msg = "";
                        break;
                }
                DebugLog.debug("Robin", msg);
                ((RewardVideoAd)ad).biddingFail(msg);
            }
        }
    }

    @Override
    public void biddingSuccess(Object ad, double price) {
        if (ad != null) {
            if (ad instanceof RewardVideoAd) {
                ((RewardVideoAd)ad).biddingSuccess(price+"");
            }
        }
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void drawView(Object o, AdBaseImpl iAdBase, AdConfig adConfig) {
        super.drawView(o, iAdBase, adConfig);
        callback = (VideoAdListener) iAdBase;
        // The ad shown is the one held in the field from loadAD, not the object passed in, so
        // loadAD must have run first.
        if (o instanceof RewardVideoAd && !isFinishing() && rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        }
    }

    @Override
    protected void loadAD() {
        // A new ad is created on every call and the previous one is simply replaced; the user id
        // passed to the SDK comes from the second placement id.
        callback = (VideoAdListener) iAdBase;
        param = (AdSlotConfig) mBaseParam;
        rewardVideoAd = new RewardVideoAd(weakReference.get(), param.getSlotId(), this);
        rewardVideoAd.setUseRewardCountdown(true);
        rewardVideoAd.setShowDialogOnSkip(true);
        rewardVideoAd.setUserId(param.getPlacementId2());
        rewardVideoAd.load();
    }

    @Override
    public void onAdShow() {
        callback.onAdShow();
    }

    @Override
    public void onAdClick() {
        callback.onAdClick("");
    }

    @Override
    public void onAdClose(float playProgress) {
        callback.onADClose();
    }

    @Override
    public void onAdFailed(String reason) {
        callback.onAdFail();
    }

    @Override
    public void onVideoDownloadSuccess() {
        // Play mode 3 shows the ad straight away and skips pushData and onVideoReady.
        if(mBaseParam.getPlayMode() == 3){
            if (rewardVideoAd.isReady()) {
                rewardVideoAd.show();
            }
        }else{
            int price = 0;
            // An eCPM level that is missing or not numeric leaves the price at 0, so "abc" is
            // reported as 0.
            try {
                price = Integer.parseInt(rewardVideoAd.getECPMLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pushData(rewardVideoAd, price);
            callback.onVideoReady(rewardVideoAd);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdSkip(float playProgress) {
    }

    @Override
    public void onRewardVerify(boolean verify) {
        // Reported as complete whatever the value of verify.
        callback.onVideoComplete();
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void playCompletion() {

    }
}
