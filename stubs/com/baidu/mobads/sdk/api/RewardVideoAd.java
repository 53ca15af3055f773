// Stand-in for the Baidu Mobads ad SDK: reward video; loads at once, and a shown video completes at once (reward, then close), eCPM from the slot id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final Context context;
    private final String slotId;
    private final RewardVideoAdListener listener;
    private boolean ready;
    private String userId;
    private boolean showDialogOnSkip;
    private boolean useRewardCountdown;
    private String biddingWin;
    private String biddingLoss;

    public RewardVideoAd(Context context, String slotId, RewardVideoAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShowDialogOnSkip(boolean show) {
        this.showDialogOnSkip = show;
    }

    public void setUseRewardCountdown(boolean use) {
        this.useRewardCountdown = use;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return ecpmLevel(slotId);
    }

    /** The placeholder's eCPM: the number after the slot id's last '_' (the price the vendor gives the slot), else "0". */
    static String ecpmLevel(String slotId) {
        // For example, slot "abc_150" gives "150", while "abc" and "abc_x" both give "0"; the real
        // SDK takes the level from the loaded ad instead.
        String tail = slotId == null || slotId.indexOf('_') < 0 ? "" : slotId.substring(slotId.lastIndexOf('_') + 1);
        return tail.matches("\\d+") ? tail : "0";
    }

    /**
     * Everything fires at once in this order, so onAdSkip is never called and the reward is always
     * verified, unlike the real video, which plays until the user finishes or skips it.
     */
    public void show() {
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public void biddingSuccess(String price) {
        this.biddingWin = price;
    }

    public void biddingFail(String reason) {
        this.biddingLoss = reason;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onRewardVerify(boolean verify);

        void onAdLoaded();
    }
}
