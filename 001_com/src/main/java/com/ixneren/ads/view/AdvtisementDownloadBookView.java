/*
 * Shows an inserted ad inside this view when an AdvertData event for its adId arrives over the
 * event bus. Attaching registers for events and calls loadAd, and detaching unregisters. A
 * matching event fills pageId from a LoadingCapable context when it is empty and unwraps the
 * context toward an Activity. It then creates one InsertAdHelper, reuses it for later events and
 * releases it in destroyAd.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.LoadingCapable;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.zalratec.utils.AdBannerUtil;
import com.zalratec.utils.InsertAdHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 下载完图书的广告
 */

public class AdvtisementDownloadBookView extends AdvtisementBaseView implements View.OnClickListener {
    private View adView;
    private RelativeLayout plaqueLayout;
    private AdBannerUtil bannerUtil;
    private InsertAdHelper adHelper;

    public AdvtisementDownloadBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementDownloadBookView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the root, so adView is this view; it
        // becomes the container handed to InsertAdHelper.
        adView = inflater.inflate(R.layout.advertise_view, this, true);
        plaqueLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_layout);
    }

    @Override
    protected void destroyAd() {
        if (bannerUtil != null) {
            bannerUtil.destroy();
        }
        if (adHelper != null) {
            adHelper.release();
            adHelper = null;
        }
    }

    @Override
    protected void onAdPaused() {

    }

    @Override
    protected void onAdResumed() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes before loadAd so the AdvertData reply to the request has a subscriber
        // here.
        super.registerEventBus(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregisterEventBus(this);
    }

    @Override
    public void onEventMainThread(AdvertData event) {
        // Events for other ad slots are ignored; only a non-empty advId equal to this view's adId
        // goes on.
        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adId)) {
            if ((TextUtils.isEmpty(pageId)) && TextUtils.isEmpty(pageId)) {
                if (context instanceof LoadingCapable) {
                    pageId = ((LoadingCapable) context).getPageId();
                }
            }

            // A context that is not an Activity but a ContextWrapper is unwrapped one level only;
            // the result is cast to Activity when the helper is built.
            Context ctx = context;
            if (!(ctx instanceof Activity)) {
                if (ctx instanceof ContextWrapper) {
                    ctx = ((ContextWrapper) ctx).getBaseContext();
                }
            }
            DebugLog.debug(this, "page id:" + pageId);
            // The helper is built once with the first event's pageId and reused; destroyAd
            // releases it and sets it to null, so the next event builds a fresh one.
            if (adHelper == null) {
                adHelper = new InsertAdHelper((Activity) ctx, adView, adId, pageId);
            }
            adHelper.showAd(event, null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close view hides the plaque, but every click is passed to SensorsData click
        // tracking.
        if (v.getId() == R.id.adv_plaque_closed_view) {
            plaqueLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
