/*
 * Runs a red envelope ad cycle for slot GG-117: loadAd reads the saved elapsed time and requests
 * the ad, and startCoinTimer counts down to today's next envelope. The delay comes from the first
 * advert's comma-separated coinTime list, indexed by how many envelopes were claimed today.
 * Progress is saved to UserPrefs on stop and reset, resume restarts the countdown and reshows the
 * dialog, and onResult advances the daily count, clears the saved time and loads again.
 */
package com.zalratec.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.UserPrefs;

import java.util.ArrayList;

/**
 * 红包 广告弹框
 */
public class RedEnvelopeController implements ReaderRedEnvelopeDialog.Callback {
    //红包需要
    Context context;
    ReaderRedEnvelopeDialog redEnvelopeDialog;
    ArrayList<AdvertData> adList;
    String adSlotId = "GG-117";

    private CountDownTimer jumpTimer;
    private CountDownTimer coinTimer;
    /**
     * Milliseconds already elapsed toward the current envelope, read from UserPrefs and subtracted
     * from the countdown.
     */
    long startTime;

    public void loadAd() {
        startTime = UserPrefs.getInstance().getRedEnvelopeAmountToday();
        AdManager.requestAdWithCallback(adSlotId, -1, new AdvertLoadListener(this));
    }

    public void stopCoinTimer() {
        if (coinTimer != null) {
            coinTimer.cancel();
            coinTimer = null;
            UserPrefs.getInstance().setRedEnvelopeKey(startTime);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void reset() {
        if (coinTimer != null){
            coinTimer.cancel();
            coinTimer = null;
        }
        adList = null;
        if (jumpTimer != null) {
            jumpTimer.cancel();
            jumpTimer = null;
        }
        UserPrefs.getInstance().setRedEnvelopeKey(startTime);
    }
    public void resume (Context context) {
        if (adList != null) {
            startTime = UserPrefs.getInstance().getRedEnvelopeAmountToday();
            startCoinTimer(adList);
        }
        try {
            if (redEnvelopeDialog != null) {
                redEnvelopeDialog.showReceiveDialog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void startJumpTimer(ArrayList<AdvertData> advertDataList) {
        // Only the first advert is read; getCoinJumpTime is taken as seconds, e.g. 5 gives a 5000
        // ms timer ticking every second.
        jumpTimer = new InsertTimeoutTimer(this, advertDataList.get(0).getCoinJumpTime() * 1000, 1000L);
        jumpTimer.start();
    }

    public void startCoinTimer(ArrayList<AdvertData> advertDataList) {
        int minute = -1;
        try {
            String coinTimeStr = advertDataList.get(0).getCoinTime();
            String[] coinTimeArray = coinTimeStr.split(",");
            advertDataList.get(0).setCoinTimes(coinTimeArray.length);
            if (UserPrefs.getInstance().getRedEnvelopeNumberToday() < coinTimeArray.length) {
                // Example: coinTime "3,5,10" with one envelope claimed today picks 5 minutes; with
                // three claimed no entry is chosen and minute stays -1.
                minute = Integer.parseInt(coinTimeArray[(int) UserPrefs.getInstance().getRedEnvelopeNumberToday()]);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // An empty list, a missing or non-numeric entry, a zero entry, or an exhausted daily count
        // all leave minute at or below 0 and start no timer.
        if (minute <= 0 || UserPrefs.getInstance().getRedEnvelopeNumberToday() >= advertDataList.get(0).getCoinTimes()) {
            return;
        }
        int countdownMillis = minute * 60 * 1000;
        if (coinTimer != null) {
            coinTimer.cancel();
            coinTimer = null;
        }
        // The saved elapsed time shortens the run: 5 minutes is 300000 ms, and with 60000 ms
        // already saved the timer runs 240000 ms.
        coinTimer = new RedEnvelopeCountDownTimer(this, countdownMillis - startTime, 1000L, countdownMillis, advertDataList);
        coinTimer.start();
    }

    @Override
    public void onResult(String result) {
        if (jumpTimer != null) {
            // Only a pending jump timer zeroes startTime; the saved key is zeroed below either
            // way.
            startTime = 0;
            try {
                jumpTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jumpTimer = null;
        }
        adList = null;
        AdPointTracker.getInstance().reportResult(result, TextUtils.isEmpty(result) ? "关闭" : "领取红包");
        UserPrefs.getInstance().setRedEnvelopeKey(0);
        UserPrefs.getInstance().setRedEnvelopeNumberKey(UserPrefs.getInstance().getRedEnvelopeNumberToday() + 1);
        loadAd();
    }
}
