/*
 * Decides what happens to each loaded reward video: in play mode 3 it keeps the ad so it is shown
 * once cached, otherwise it pushes the ad when its price is high enough or rejects it.
 */
package ad.rewardvideo;

import android.app.Activity;

import com.ixretra.ttadsdk.TTSdkUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardVideoProvider owner;

    RewardVideoLoadListener(RewardVideoProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.adBase.onError(code, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Object price = ad.getMediaExtraInfo().get("price");
        int priceValue = 0;
        if (price != null) {
            try {
                // A value that is not an Integer fails the cast and is taken as 0, as is a missing
                // price.
                priceValue = (int) price;
            } catch (Exception e) {
                priceValue = 0;
            }
        }
        if (ad != null && !owner.isFinishing() && owner.mBaseParam.getPlayMode() == 3) {
            owner.rewardVideoAd = ad;
            owner.rewardVideoAd.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) owner.weakReference.get()));

            final boolean[] rewarded = {false};
            owner.rewardVideoAd.setRewardAdInteractionListener(new RewardVideoEventListener(this, rewarded));

        } else if (priceValue >= 1000) {
            // Reached when play mode is not 3 or the owner is finishing. Example: a price of 1200
            // is pushed with 1200 and reported as loaded, while 800 falls through to the loss
            // report below.
            owner.pushData(ad, priceValue);
            owner.adBase.onAdLoad(ad);
        } else {
            ad.loss(priceValue + 5500.0, "2", null);
            owner.adBase.onError("价格过低，直接扔掉", -1);
        }
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        if (owner.mBaseParam.getPlayMode() == 3) {
            ad.showRewardVideoAd((Activity) owner.weakReference.get());
        }
    }
}
