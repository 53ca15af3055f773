package com.ixneren.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.sellaro.iaashow.R;
import com.zalratec.utils.AdLoader;

/**
 * Shown when the app comes back from the background after the tail-ad interval
 * (ActivityLifeManager.showTailAdIfNeeded, which also requests the "GG-113" ad, drawn on this
 * screen by AdLoader). It shows the splash image, fades it out and closes itself after a short while.
 */
public class TailAdFlashActivity extends AnalyticsSupportedActivity {
    private static final long SHOW_MILLIS = 3000L;

    boolean animationStarted;
    ImageView splashImage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_flash);
        splashImage = findViewById(R.id.flash_splash_image);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(SHOW_MILLIS / 2);
        fade.setDuration(SHOW_MILLIS / 2);
        fade.setAnimationListener(new TailAdFlashAnimationListener(this));
        splashImage.startAnimation(fade);
        mHandler.postDelayed(new TailAdFinishRunnable(this), SHOW_MILLIS);
        AdLoader.setTailScreen(this);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        AdLoader.setTailScreen(null);
        super.onDestroy();
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
