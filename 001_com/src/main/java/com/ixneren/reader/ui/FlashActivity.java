package com.ixneren.reader.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixneren.ads.view.AdvtisementSpreadView;
import com.ixneren.reader.ui.dialog.PermissionGetPopup;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.PermissionUtil;
import com.common.util.LogUtil;
import com.cysanor.library.dialog.XPopup;
import com.sellaro.iaashow.R;
import com.zalratec.utils.SpreadAdView;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * The launcher. An install that has not agreed to the terms sees UserTrustDialog first
 * (FlashTrustDialogListener starts the SDKs on agreement); then the permission popup when a
 * permission is missing; then the splash ad ("GG-1") over the splash image. After the ad, or after
 * defaultDelay when no ad comes, FlashToMainRunnable opens the first-run guide for a new user and
 * the main frame otherwise. Extras of the starting intent (push tabs) are passed on to the frame.
 */
public class FlashActivity extends AnalyticsSupportedActivity {
    static final String TAG = "FlashActivity";
    private static final String SPLASH_AD_ID = "GG-1";

    /**
     * Longest wait for the splash ad before the main screen opens; agreement sets it to 0.
     */
    static long defaultDelay = 3000L;

    boolean animationStarted;
    ImageView splashImage;
    AdvtisementSpreadView advertView;
    /**
     * Channels that keep the hobby step for the com.mianfeizs.book package; empty means all.
     */
    List<String> channels = new ArrayList<>();
    boolean showUserTrust;
    boolean trustDialogShowing;
    final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable toMainRunnable = new FlashToMainRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_flash);
        splashImage = findViewById(R.id.flash_splash_image);
        FrameLayout adContainer = findViewById(R.id.flash_ad_container);
        advertView = new AdvtisementSpreadView(this, null);
        advertView.adId = SPLASH_AD_ID;
        advertView.setClickListener(new SplashListener());
        adContainer.addView(advertView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        showUserTrust = GlobalApp.getInstance().isTrustVersion();
        if (!showUserTrust) {
            trustDialogShowing = true;
            UserTrustDialog dialog = new UserTrustDialog();
            dialog.setTrustDialogListener(new FlashTrustDialogListener(this));
            dialog.show(getSupportFragmentManager(), "user_trust");
        } else if (!PermissionUtil.hasPermissions(permissions)) {
            PermissionGetPopup popup = new PermissionGetPopup(this,
                    new PermissionResultListener(new FlashTrustDialogListener(this)));
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show();
        } else {
            initAfterPermission();
        }
    }

    /**
     * Records the answer to the terms: agreeing stores the current version as trusted, so the
     * dialog is not shown again for this version.
     */
    void shouldShowUserTrust(boolean agreed) {
        if (agreed) {
            UserPrefs.getInstance().putStringValue("UserTrust", String.valueOf(GlobalApp.getInstance().getVersionCode()));
        }
    }

    /**
     * Lets the splash ad load and schedules the way on to the main screen.
     */
    void initAfterPermission() {
        LogUtil.d(TAG, "initAfterPermission");
        advertView.setPermisstion(true);
        // Before the view is attached, its attach loads the ad; reload is for an attached view.
        if (advertView.isAttachedToWindow()) {
            advertView.reload();
        }
        scheduleMain(defaultDelay);
    }

    @PermissionSuccess(requestCode = 1)
    public void onPermissionGranted() {
        initAfterPermission();
    }

    @PermissionFail(requestCode = 1)
    public void onPermissionDenied() {
        initAfterPermission();
    }

    private void scheduleMain(long delay) {
        mHandler.removeCallbacks(toMainRunnable);
        mHandler.postDelayed(toMainRunnable, delay);
    }

    boolean isNewUser() {
        return TextUtils.isEmpty(GlobalApp.getInstance().getUserHobby());
    }

    void openUserHobby() {
        startActivity(new Intent(this, FirstGuideActivity.class));
        finish();
    }

    /**
     * The main frame, with the extras this screen was started with (push tab names).
     */
    Intent createMainIntent() {
        Intent intent = new Intent(this, FrameActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        return intent;
    }

    void startMainActivity() {
        startActivity(createMainIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The splash cannot be left by back while it decides where to go.
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * The splash ad: its first countdown tick fades the splash image out and hands the main intent
     * to the ad view; each countdown sets when the main screen opens, and dismissal or the end of
     * the ad opens it at once.
     */
    private class SplashListener implements SpreadAdView.SpreadAdListener {
        @Override
        public void onCountdown(long countdownSeconds, Object... obj) {
            if (!animationStarted) {
                AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(300);
                fade.setAnimationListener(new FlashAnimationListener(FlashActivity.this));
                splashImage.startAnimation(fade);
                mHandler.post(new FlashSplashAdRunnable(FlashActivity.this));
            }
            // The splash lasts the countdown it hands over: the main screen follows its end
            // unless the ad is dismissed first.
            scheduleMain(countdownSeconds * 1000L);
        }

        @Override
        public void onAdDismissed() {
            scheduleMain(0);
        }

        @Override
        public void onAdFinished(Object... obj) {
            scheduleMain(0);
        }
    }
}
