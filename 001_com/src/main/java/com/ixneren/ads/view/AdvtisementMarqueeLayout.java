/*
 * Text marquee ad for slot GG-2 that builds itself in every constructor, registers on the event
 * bus and requests the ad at once. A matching visible event of type 2 shows the text, stores the
 * event as the view tag, reports exposure, starts the icon animation and posts a
 * MarqueeRefreshTask after 2 s. Any other event for the slot hides it. pauseAd, resumeAd and
 * scheduleReshow manage one restartRunnable on a main-looper handler. Detaching unregisters,
 * resets the marquee, stops the animation and nulls context, after which every event is ignored.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.view.AlwaysMarqueeTextView;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.sellaro.iaashow.R;

/**
 * 跑马灯广告
 *
 */

public class AdvtisementMarqueeLayout extends LinearLayout {
    public static final String MARQUEE_AD_ID = "GG-2";

    /**
     * Set by pauseAd; resumeAd only acts when it is true.
     */
    boolean paused = false;

    private Handler handler;

    Context context;

    AlwaysMarqueeTextView marqueeText;

    private AnimationDrawable animation;

    private ImageView iconView;

    /**
     * Id of the ad last shown, or -1 before any; passed to requestAdById so the next ad can be
     * chosen.
     */
    int advertId = -1;
    private OnClickListener clickListener = new MarqueeClickListener(this);
    private Runnable restartRunnable = new MarqueeShowTask(this);

    public AdvtisementMarqueeLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AdvtisementMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AdvtisementMarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
        if (marqueeText != null) {
            marqueeText.resetScroll();
        }

        if (animation != null) {
            animation.stop();
        }

        // With context null, onEventMainThread returns early from now on.
        context = null;
    }

    public void onEventMainThread(AdvertData event) {
        // Events are handled only while the context is an Activity that is not finishing.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && MARQUEE_AD_ID.equals(event.getAdvId())) {
            if (event.isVisiable() && event.getAdType() == 2) {
                this.advertId = event.getId();
                setVisibility(View.VISIBLE);
                setTag(event);  // 将广告参数数据放到标注信息中
                setOnClickListener(clickListener);

                // The marquee text is taken from the event's sdkId.
                marqueeText.setText(event.getSdkId());
                marqueeText.resetScroll();

                AdvertTracker.reportExposure(null, event.getAdvId(), event);  // 广告上报
                if (animation != null) {
                    animation.start();
                }

                // Each shown event posts a new MarqueeRefreshTask; this is separate from
                // restartRunnable, which pauseAd and resumeAd cancel.
                handler.postDelayed(new MarqueeRefreshTask(this), 2000);
            } else {     // 直接隐藏
                setVisibility(View.GONE);
                if (animation != null) {
                    animation.stop();
                }
            }
        }

    }


    private void registerEventBus() {
        EventBusManager.getInstance().register(this);
        // Registration comes before the request so the reply has a subscriber.
        AdManager.requestAd(MARQUEE_AD_ID);
    }

    private void initViews() {
        setBackgroundColor(Color.WHITE);
        handler = new Handler(Looper.getMainLooper());
        setVisibility(View.GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.advertise_marquee_layout, this, true);
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.adv_notice_content);
        iconView = (ImageView) findViewById(R.id.adv_notice_icon_view);
        // The icon drawable may not be an AnimationDrawable; a failed cast is caught, leaving
        // animation null, and every later use checks for null.
        try {
            animation = (AnimationDrawable) iconView.getDrawable();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Registration and the first request run during construction, before the view is attached.
        registerEventBus();

    }

    /**
     * Only acts after pauseAd. It drops any pending restart and requests the ad after advertId
     * immediately instead of waiting.
     */
    public void resumeAd() { // 恢复广告重新加载
        if (paused) {
            paused = false;
            if (handler != null) {
                handler.removeCallbacks(restartRunnable);
                AdManager.requestAdById(MARQUEE_AD_ID, advertId);
            }
        }
    }

    public void pauseAd() {
        paused = true;

        if (handler != null) {
            handler.removeCallbacks(restartRunnable);
        }
    }

    /**
     * Records the id and replaces any pending restart with one 2000 ms later; without a handler
     * nothing happens.
     */
    final void scheduleReshow(int adId) {
        if (handler != null) {
            this.advertId = adId;
            handler.removeCallbacks(restartRunnable);
            handler.postDelayed(restartRunnable, 2000L);
        }
    }
}
