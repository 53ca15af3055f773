/*
 * Tracks how many activities are started through the lifecycle callbacks, and uses changes to and
 * from zero to drive two things: a delayed handler message while the app is in the background, and
 * a full-screen ad activity when the user returns after long enough away. onActivityStarted and
 * onActivityStopped keep activityCount, report it to the listener and reschedule the message.
 * onActivityStopped also records when the count reaches zero and marks an ad as due.
 * onActivityResumed then calls showTailAdIfNeeded, which requests ads through AdvertLoadCallback
 * and opens TailAdFlashActivity.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.TailAdFlashActivity;
import com.common.libraries.log.DebugLog;
import com.cysanor.player.player.AudioPlayer;
import com.zalratec.utils.AdLoader;

public class ActivityLifeManager implements Application.ActivityLifecycleCallbacks {
    private static final int LONG_INTERVAL = 1800000;
    private static final int MSG_CHECK = 1;
    private static final int SHORT_INTERVAL = 300000;
    private static final String TAG = "ActivityLifeManager";
    AdLoader adLoader;
    /**
     * Set when the last started activity stops and cleared on every resume, so only the first
     * resume after going to the background can show the ad.
     */
    private boolean adDue;
    private int activityCount;
    private ActivityCountListener listener;
    Handler handler = new ActivityLifeHandler(this);
    /**
     * Millisecond timestamp compared against tailAdIntervalMillis. It is set on the first resume,
     * when the app goes to the background, and after each ad is shown.
     */
    private long lastTime = 0;
    private boolean firstResume = true;
    /**
     * When set, the next activity to start is recreated once and the flag is cleared.
     */
    boolean recreatePending = false;
    private boolean backgrounded = false;

    interface ActivityCountListener {
        void onCountChanged(int i);
    }

    public ActivityLifeManager(ActivityCountListener listener) {
        this.listener = listener;
    }

    // Schedules the check only while no activity is started and no audio is playing
    private void scheduleCheck() {
        // While activities are started, any pending check message is dropped, so it can fire only
        // while the app stays in the background.
        if (!isInBackground()) {
            this.handler.removeCallbacksAndMessages(null);
        } else if (!AudioPlayer.getInstance(GlobalApp.getInstance()).isPlaying()) {
            // The delay is five minutes (300000 ms, equal to SHORT_INTERVAL) when the hot fix is
            // ready and thirty minutes (1800000 ms, equal to LONG_INTERVAL) otherwise; message
            // what 1 equals MSG_CHECK.
            if (GlobalApp.getInstance().isHotFixReady()) {
                this.handler.sendEmptyMessageDelayed(1, 300000);
            } else {
                this.handler.sendEmptyMessageDelayed(1, 1800000);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // The very first resume only starts the clock, so no ad shows at launch; later resumes
            // go through showTailAdIfNeeded.
            if (!this.firstResume) {
                if (this.backgrounded) {
                    this.backgrounded = false;
                }
                showTailAdIfNeeded(activity);
            } else {
                this.lastTime = System.currentTimeMillis();
                this.firstResume = false;
            }
            // Clearing adDue after every resume means moving between activities in the foreground
            // never shows the ad.
            this.adDue = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This decrement pairs with the increment in onActivityStarted; reaching zero means no
        // activity is started.
        this.activityCount--;
        ActivityCountListener activityCountListener = this.listener;
        if (activityCountListener != null) {
            activityCountListener.onCountChanged(this.activityCount);
        }
        // Example: with two activities started, stopping one leaves 1 and nothing changes;
        // stopping the second leaves 0, stamps lastTime and marks the ad due.
        if (this.activityCount == 0) {
            this.lastTime = System.currentTimeMillis();
            this.adDue = true;
            this.backgrounded = true;
        }
        scheduleCheck();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void showTailAdIfNeeded(Activity activity) {
        DebugLog.debug("ActivityLifecycleCallbacks", "" + GlobalApp.getInstance().tailAdIntervalMillis);
        // All four must hold: more than tailAdIntervalMillis since lastTime, an ad due, a non-null
        // activity, and that activity not being TailAdFlashActivity, so the ad screen cannot
        // trigger itself. With an interval of 60000, 90000 ms away shows the ad and 30000 ms does
        // not.
        if (System.currentTimeMillis() - this.lastTime > GlobalApp.getInstance().tailAdIntervalMillis && this.adDue && activity != null && !(activity instanceof TailAdFlashActivity)) {
            // Created here because AdvertLoadCallback reads manager.adLoader when the ad list
            // arrives.
            if (this.adLoader == null) {
                this.adLoader = new AdLoader();
            }
            AdManager.requestAdWithCallback("GG-113", -1, (AdManager.AdvertCallback) new AdvertLoadCallback(this, activity));
            activity.startActivity(new Intent(activity, TailAdFlashActivity.class));
            // Resetting lastTime restarts the interval from the moment the ad is shown.
            this.lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.recreatePending) {
            activity.recreate();
            // Clearing the flag right after one recreate limits each request to a single activity.
            this.recreatePending = false;
        }
        this.activityCount++;
        // Rescheduling after the increment cancels the background check, since the count is now
        // above zero.
        scheduleCheck();
        ActivityCountListener activityCountListener = this.listener;
        if (activityCountListener != null) {
            activityCountListener.onCountChanged(this.activityCount);
        }
    }

    private boolean isInBackground() {
        // A count at or below zero both mean background.
        return this.activityCount <= 0;
    }
}
