/*
 * Banner slot for list screens that hands loading and display to an AdBannerUtil built in
 * initViews. It ignores event-bus events; data comes in through showAdvert, which checks the
 * context, the banner util, the pause state and the ad id before passing it on. A BannerAdCallback
 * is installed on the shared AdDisplayHelper and removed in destroyAd. isClosedByUser reports a
 * close by the user, and destroy tears down the handler, banner and listener references.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdEventListener;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.reader.ui.LoadingCapable;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.zalratec.utils.AdBannerUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 列表Banner广告
 */

public class AdvtisementListBannerView extends AdvtisementBaseView implements View.OnClickListener {
    private static final String TAG = "AdvtisementListBannerView";
    private View adView;
    private RelativeLayout plaqueLayout;
    AdBannerUtil bannerUtil;
    private RelativeLayout imageLayout;
    private AdCloseGroup closeGroup;

    /**
     * Set only by a click on the close view; nothing in this class resets it.
     */
    boolean closedByUser = false;

    public AdvtisementListBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementListBannerView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        adView = inflater.inflate(R.layout.advertise_view, this, true);
        plaqueLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_layout);
        imageLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_view);
        closeGroup = (AdCloseGroup) adView.findViewById(R.id.ad_close_group); // 关闭按钮
        // 设置高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.banner_ad_height);

        plaqueLayout.setVisibility(View.GONE);

        // destroyAd sets the helper's listener back to null.
        AdDisplayHelper.getInstance().setAdListener(new BannerAdCallback(this));

        // pageId must be known before the AdBannerUtil is built, because it is passed into its
        // constructor; a LoadingCapable context supplies it when it is empty.
        if ((TextUtils.isEmpty(pageId))) {
            if (context instanceof LoadingCapable) {
                LoadingCapable loadingPage = (LoadingCapable) context;
                pageId = loadingPage.getPageId();
            }
        }

        // The context is cast to Activity. The util takes adViewListener as it is now; later
        // setAdViewListener calls forward the new listener.
        bannerUtil = new AdBannerUtil((Activity) context, plaqueLayout, adId, pageId, adViewListener);
    }

    @Override
    protected void destroyAd() {
        // Clears the helper listener, hides the slot, destroys the banner and nulls the context;
        // after this, showAdvert returns at once.
        AdDisplayHelper.getInstance().setAdListener(null);
        plaqueLayout.setVisibility(View.GONE);
        if (bannerUtil != null) {
            bannerUtil.destroy();
            bannerUtil = null;
        }
        context = null;
    }

    @Override
    protected void onAdPaused() {
        if (bannerUtil != null) {
            bannerUtil.onPauseInList();
        }
    }

    public RelativeLayout getmImageLayout() {
        return imageLayout;
    }

    @Override
    protected void onAdResumed() {
        if (bannerUtil != null) {
            bannerUtil.onResume();
        }
    }

    @Override
    protected void release() {

    }

    /**
     * Marks the view paused first, clears pending tasks and drops the handler before destroyAd,
     * then removes the listener.
     */
    public void destroy() {
        paused = true;
        clearPendingTasks();
        handler = null;
        destroyAd();
        context = null;
        adViewListener = null;
    }

    public boolean isClosedByUser() {
        return closedByUser;
    }

    public void refresh() {  // 列表刷新重新加载
        loadAd();
    }

    /**
     * Intentionally empty: this view receives ads only through showAdvert.
     */
    @Override
    public void onEventMainThread(AdvertData event) {


    }

    @Override
    public void setAdViewListener(AdEventListener listener) {
        super.setAdViewListener(listener);
        if (bannerUtil != null) {
            bannerUtil.setAdViewListener(listener);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.adv_plaque_closed_view) {
            closedByUser = true; // 手动关闭广告
            plaqueLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showAdvert(AdvertData data) {
        // After destroy the context or banner util is null, and nothing is shown.
        if (context == null || bannerUtil == null) {
            return;
        }
        // Paused views and data for other slots are skipped; the close group gets the data before
        // the banner is shown.
        if (data != null && !isPaused() && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adId)) {
            DebugLog.debug(TAG, "AdvertData : " + data.toString());

            closeGroup.setData(data);
            bannerUtil.showBanner(data);
        }
    }
}
