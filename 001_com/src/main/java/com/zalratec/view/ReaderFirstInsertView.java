package com.zalratec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.libraries.log.DebugLog;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.NativeAdManager;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.obsalio.bookreader.application.ReadApplication;
import com.zalratec.utils.InsertAdHelper;

import java.util.ArrayList;
import java.util.List;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;

/**
 * The insert advert on the first page of the reading session (slot GG-120, created by
 * ChapterFirstInstartAdManage). The advert comes from the bidding pool that InsertAdManager fills;
 * the winner is drawn by an InsertAdHelper (adRenderer) into adContainer when the page is shown.
 * When the advert asks for a forced stay (qzss/qzst) the "next page" hint counts down first
 * (ResumeCountDownStarter); a random "ad" tag is shown by InsertAdVipHintUpdater.
 */
public class ReaderFirstInsertView extends RelativeLayout {

    private static final String TAG = "ReaderFirstInsertView";
    /** Milliseconds the bidding may take before the loaded bidders are shown anyway. */
    private static final long BIDDING_TIMEOUT = 3000L;

    final String slotKey;
    final FrameLayout adContainer;
    final InsertAdHelper adRenderer;
    /** SDKs that already failed in this session; skipped when the bidding times out. */
    final List<String> excludedSdkIds = new ArrayList<>();
    final LinearLayout countdownLayout;
    final TextView hintText;
    final TextView adTagView;
    AdvertData currentAdvert;
    String requestId = "";
    CountDownTimer countDownTimer;
    /** True while the forced stay has not started yet. */
    boolean waiting = true;

    private final View nightView;
    private View clickView;
    private boolean clickRestored = true;
    private boolean shown;
    private final List<Runnable> postedRunnables = new ArrayList<>();

    public ReaderFirstInsertView(Context context, String slotKey) {
        super(context);
        this.slotKey = slotKey;
        adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        adTagView = new TextView(context);
        adTagView.setText("广告");
        adTagView.setTextColor(Color.WHITE);
        adTagView.setBackgroundColor(0x66000000);
        adTagView.setVisibility(GONE);
        LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.addRule(ALIGN_PARENT_TOP);
        tagParams.addRule(ALIGN_PARENT_LEFT);
        addView(adTagView, tagParams);

        countdownLayout = new LinearLayout(context);
        countdownLayout.setGravity(Gravity.CENTER);
        countdownLayout.setVisibility(GONE);
        hintText = new TextView(context);
        hintText.setText("点击/滑动可继续阅读");
        hintText.setGravity(Gravity.CENTER);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, ReadApplication.dpToPx(40));
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintText, hintParams);
        LayoutParams countParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(CENTER_IN_PARENT);
        addView(countdownLayout, countParams);

        nightView = new View(context);
        nightView.setVisibility(GONE);
        addView(nightView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        adRenderer = context instanceof Activity
                ? new InsertAdHelper((Activity) context, adContainer, null, slotKey, "") : null;
        setOnClickListener(new InsertAdClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showBestAd();
    }

    /** Takes the best advert of the pool and draws it; waits for the bidding up to its timeout. */
    private void showBestAd() {
        if (shown || adRenderer == null) {
            return;
        }
        AdItem item = AdBidManager.getPool(slotKey).peek();
        if (item == null) {
            Runnable timeoutReporter = new BiddingTimeoutReporter(this);
            postedRunnables.add(timeoutReporter);
            postDelayed(timeoutReporter, BIDDING_TIMEOUT);
            return;
        }
        AdvertData advert = (AdvertData) item.getAdObject();
        if (advert == null) {
            return;
        }
        shown = true;
        currentAdvert = advert;
        AdBidManager.getPool(slotKey).onAdShown(item);
        adRenderer.showAdWithState(advert, new FirstInsertCallback(), 2, item.getPayload());
        Runnable hintUpdater = new InsertAdVipHintUpdater(this);
        postedRunnables.add(hintUpdater);
        post(hintUpdater);
        if (advert.getQzss() == 1 && advert.getQzst() > 0 && waiting) {
            Runnable countDownStarter = new ResumeCountDownStarter(this);
            postedRunnables.add(countDownStarter);
            post(countDownStarter);
        }
    }

    /** Removes what is drawn; the next showing starts again from the pool. */
    void hideAdViews() {
        adContainer.removeAllViews();
        adTagView.setVisibility(GONE);
    }

    void resetAdState() {
        shown = false;
        waiting = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countdownLayout.setVisibility(GONE);
    }

    /** Logs the bidding result of a child pool. */
    public void reportBidOutcome(AdItem bestItem, String poolId) {
        if (bestItem == null) {
            return;
        }
        AdvertData advert = (AdvertData) bestItem.getAdObject();
        DebugLog.log(TAG, poolId + " winner " + bestItem.getAdId() + " price " + bestItem.getPriority());
        if (advert != null) {
            AdPointTracker.getInstance().report("bid", slotKey, advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), String.valueOf(bestItem.getPriority()));
        }
    }

    // ===== called by ChapterFirstInstartAdManage =====

    /** True while the advert holds the page (the forced stay runs). */
    public boolean isAdEnabled() {
        return NativeAdManager.getInstance().isDismissed();
    }

    /** Hides the top layer at once (the reader comes back to this page). */
    public void onAdResumed() {
        adTagView.setVisibility(GONE);
        if (adRenderer != null) {
            adRenderer.onResume();
        }
    }

    /** Lets the page take clicks and be closed again. */
    public void restoreAdClick() {
        clickRestored = true;
        if (clickView != null) {
            clickView.setVisibility(VISIBLE);
        }
    }

    public void setInsertFullClickView(View view) {
        this.clickView = view;
    }

    /** The share of the page width a swipe must cover; -1 when no advert asks for it. */
    public float getReadProgress() {
        int upAndDown = adRenderer == null ? -1 : adRenderer.getCurrentIndex();
        if (upAndDown > 0 && getWidth() > 0) {
            return (float) getWidth() / (float) upAndDown;
        }
        return -1;
    }

    public void setStyle(String style) {
        if ("night_open".equals(style)) {
            nightView.setBackgroundColor(Color.parseColor("#99000000"));
            nightView.setVisibility(VISIBLE);
            hintText.setTextColor(Color.GRAY);
        } else {
            nightView.setVisibility(GONE);
            hintText.setTextColor(Color.DKGRAY);
        }
    }

    public void destroyAd() {
        for (Runnable runnable : postedRunnables) {
            removeCallbacks(runnable);
        }
        postedRunnables.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adRenderer != null) {
            adRenderer.release();
        }
        NativeAdManager.getInstance().setDismissed(false);
        currentAdvert = null;
    }

    /** Failed SDKs are remembered so a timed-out bidding does not show them again. */
    private class FirstInsertCallback implements AdActionCallback {
        @Override
        public void error() {
            if (currentAdvert != null) {
                excludedSdkIds.add(currentAdvert.getSdkId());
            }
            shown = false;
        }

        @Override
        public void onAdClicked() {
            if (clickView != null && clickRestored) {
                clickView.setVisibility(GONE);
                clickRestored = false;
            }
        }
    }
}
