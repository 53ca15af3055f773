// Stand-in for the Pangle (CSJ) ad SDK: a feed ad; the placeholder native ad plus bidding results, remembered.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TTFeedAd extends TTNativeAd {
    private VideoAdListener videoAdListener;
    private Double winPrice;
    private Double lossPrice;
    private String lossReason;

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    /** The price from the code id (AdSlot.price), and no product type (0). */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", slot.price());
        info.put("pro_type", 0);
        return info;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void win(Double price) {
        this.winPrice = price;
    }

    public void loss(Double price, String reason, String bidder) {
        this.lossPrice = price;
        this.lossReason = reason;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
