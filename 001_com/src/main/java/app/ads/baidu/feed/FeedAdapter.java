/*
 * Loads Baidu native feed ads and binds them into host views. loadAD creates a BaiduNativeManager
 * for the slot id and hands the results to FeedLoadListener, which reports back through adSlot,
 * the ExpressAdListener taken from iAdBase. onExposure then registers the shown view for clicks
 * through FeedInteractionListener. manager and adSlot are shared with those listeners and are set
 * only once loadFeed runs.
 */
package app.ads.baidu.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bumptech.glide.Glide;

import ad.sdk.fade.AdBase;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends AdBase {

    private BaiduNativeManager manager;
    ExpressAdListener adSlot;

    @Override
    public void drawView(Context context, Object mAd, View... views) {
        // A single view with a non-null ad means logo-only rendering: the Baidu logo URL is loaded
        // into views[0].
        if (views.length == 1 && mAd!=null) {
            Glide.with(context.getApplicationContext()).load(((NativeResponse) mAd).getBaiduLogoUrl()).into((ImageView) views[0]);
            return;
        }
        // Otherwise at least four views are expected. views[0] gets the description and views[1]
        // the logo. title and desc stay empty when the ad is not a NativeResponse, so views[2] and
        // views[3] are then cleared.
        String title = "";
        String desc = "";
        if (instanceofAd(mAd)) {
            NativeResponse response = (NativeResponse) mAd;

            title = response.getTitle();
            desc = response.getDesc();
            ((TextView) views[0]).setText(response.getDesc());
            //设置广告logo
            Glide.with(context.getApplicationContext()).load(response.getBaiduLogoUrl()).into((ImageView) views[1]);
        }

        ((TextView) views[2]).setText(title);
        ((TextView) views[3]).setText(desc);
    }

    @Override
    public boolean instanceofAd(Object mAd) {
        if (mAd == null) {
            return false;
        }
        if (mAd instanceof NativeResponse) {
            return true;
        }
        return false;
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        // mBaseParam must be an AdSlotConfig, or this cast throws.
        loadFeed((AdSlotConfig) mBaseParam);
    }

    @Override
    public void onCleared() {
        // Dropping the reference is the only cleanup; no SDK release call is made here.
        if (manager != null) {
            manager = null;
        }
    }

    @Override
    public void onClick(Object mAd, View mAdView) {
        super.onClick(mAd, mAdView);
    }

    @Override
    public void onExposure(Object mAd, View mAdView) {
        super.onExposure(mAd, mAdView);
        // mAd must be a NativeResponse. Click tracking is wired here, at exposure time, on the
        // exposed view.
        NativeResponse response = (NativeResponse) mAd;
        registerClickView(response, mAdView);
    }

    private void loadFeed(AdSlotConfig slotConfig) {
        // adSlot is assigned before the request because FeedLoadListener reports through it.
        adSlot = (ExpressAdListener) iAdBase;

        manager = new BaiduNativeManager(weakReference.get(),slotConfig.getSlotId());
        RequestParameters parameters=new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();

        manager.loadFeedAd(parameters, new FeedLoadListener(this));

    }

    public void registerClickView(NativeResponse nativeResponse, View view) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        // The one view is both the container and the only clickable view, and no creative views
        // are passed.
        nativeResponse.registerViewForInteraction(view, clickViewList, null, new FeedInteractionListener(this));

    }
}
