/*
 * Shows an in-chapter ad inside advertise_view. initViews only inflates the layout and makes the
 * plaque layout visible; the InsertAdHelper is created on the first AdvertData event whose id
 * matches adId. Attaching registers on the event bus and requests an ad through
 * AdManager.fetchSplashAd. Detaching runs the base release and then destroyAd once more. Pause and
 * resume go to the helper, and resume also calls showCoinReward.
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

import com.ixneren.ads.AdManager;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.callback.AdExposureCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.LoadingCapable;
import com.sellaro.iaashow.R;
import com.zalratec.utils.InsertAdHelper;

public class AdvtisementChapterContentView extends AdvtisementBaseView {

    private RelativeLayout adLayout;
    private AdCloseGroup closeGroup;
    private AdInsertGroup insertGroup;
    private View rootView;
    private View parentClickView;
    private InsertAdHelper contentAdHelper;
    private AdActionCallback clickListener;
    private AdExposureCallback exposureCallback;
    private AdRelativeLayout adPlaqueView;

    public AdvtisementChapterContentView(Context context) {
        super(context);
    }

    public AdvtisementChapterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.advertise_view, this, true);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        closeGroup = (AdCloseGroup) rootView.findViewById(R.id.ad_close_group);
        adLayout.setVisibility(View.VISIBLE);
        adPlaqueView = (AdRelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
    }

    @Override
    protected void destroyAd() {
        if (null != contentAdHelper) {
            contentAdHelper.release();
            contentAdHelper = null;
        }
        context = null;
        clickListener = null;
        exposureCallback = null;
    }

    public boolean isAdShowing() {
        if (null != contentAdHelper) {
            return contentAdHelper.isAdPlaying();
        }
        return false;
    }

    @Override
    protected void onAdPaused() {
        if (null != contentAdHelper) {
            contentAdHelper.onPause();
        }
    }

    @Override
    protected void onAdResumed() {
        if (null != contentAdHelper) {
            contentAdHelper.onResume();
            contentAdHelper.showCoinReward();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.registerEventBus(this);
        // Unlike registration, this fetch does not depend on autoLoad, so it happens on every
        // attach.
        AdManager.gg31FirstLoad = true;
        AdManager.fetchSplashAd(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregisterEventBus(this);
        // This is the second destroyAd call after the base release; it finds the helper already
        // null.
        destroyAd();
    }

    @Override
    public void onEventMainThread(AdvertData advData) {
        // Unlike the banner view, this handler does not check the paused state.
        if (null == advData || TextUtils.isEmpty(advData.getAdvId())) {
            return;
        }
        if (advData.getAdvId().equals(adId)) {
            Context activityContext = context;
            // Unwraps one ContextWrapper layer, for example a theme wrapper around an Activity. If
            // the base context is still not an Activity, the cast when creating the helper throws
            // ClassCastException.
            if (!(activityContext instanceof Activity) && activityContext instanceof ContextWrapper) {
                activityContext = ((ContextWrapper) activityContext).getBaseContext();
            }
            if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(pageId)) {
                // 如果没从外面传页面ID，则自动赋值
                if (activityContext instanceof LoadingCapable) {
                    pageId = ((LoadingCapable) activityContext).getPageId();
                }
            }
            // Built once with the pageId known at that moment. Later events reuse it with their
            // new data.
            if (null == contentAdHelper) {
                contentAdHelper = new InsertAdHelper((Activity) activityContext, rootView, adId, pageId);
            }
            if (null == exposureCallback) {
                exposureCallback = new ChapterContentListener(this);
            }
            // clickListener is null unless the setter ran before this event.
            contentAdHelper.showAd(advData, clickListener);
            closeGroup.setData(advData);
            if (null != insertGroup) {
                insertGroup.setAdData(advData);
            }
        }
    }

    public void setAdInsertGroup(AdInsertGroup insertGroup) {
        this.insertGroup = insertGroup;
    }

    public void setOnChapterContentViewOnClickListener(AdActionCallback listener) {
        this.clickListener = listener;
    }

    public void setParentClickView(View parentClickView) {
        this.parentClickView = parentClickView;
    }

    public void setmIAdExposureCall(AdExposureCallback contentExposureCallback) {
        this.exposureCallback = contentExposureCallback;
    }

}
