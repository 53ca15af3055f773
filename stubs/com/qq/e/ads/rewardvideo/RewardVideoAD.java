// Stand-in for the Tencent GDT ad SDK: reward video; loads at once, and a shown video completes at once (reward, then close); eCPM from the slot id.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private boolean loaded;
    private Map<String, Object> winParams;
    private Map<String, Object> lossParams;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    /** A loaded video bids 1000 (fen), the least the app's GDT reward adapter takes as a bid. */
    public int getECPM() {
        // the placeholder's eCPM: the number after the slot id's last '_' (the price the vendor gives the slot), else 0
        try {
            return Integer.parseInt(posId.substring(posId.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void showAD(Activity activity) {
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", posId);
        listener.onReward(reward);
        listener.onADClose();
    }

    public void sendWinNotification(Map<String, Object> params) {
        winParams = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        lossParams = params;
    }
}
