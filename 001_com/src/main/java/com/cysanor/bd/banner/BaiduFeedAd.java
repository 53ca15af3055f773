/*
 * Loads and renders Baidu native feed ads. loadAD calls loadFeedAd, which starts a
 * BaiduNativeManager request whose results arrive in FeedAdListenerImpl. That listener stores the
 * first response with pushData and then either renders it at once in play mode 3 or leaves it for
 * a later drawView call. Rendering puts a FeedsBaiduBannerView into the slot's parent container
 * and registers it with the response through bindView, so FeedInteractionListener can report
 * exposure and clicks. biddingSuccess and biddingFail send auction results back to the stored
 * response.
 */
package com.cysanor.bd.banner;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

public class BaiduFeedAd extends AdBase {

    private BaiduNativeManager nativeManager;

    /**
     * Package-visible and shared with FeedAdListenerImpl and FeedInteractionListener, which report
     * through it; loadFeedAd sets it before each request.
     */
    ExpressAdListener adCallback;

    /**
     * Created once and reused; FeedAdListenerImpl also reads it when it renders in play mode 3.
     */
    RelativeLayout.LayoutParams layoutParams;

    @Override
    public void drawView(Object obj, AdBaseImpl adBaseImpl, AdConfig adConfig) {
        super.drawView(obj, adBaseImpl, adConfig);
        
        // obj is expected to be the NativeResponse that was stored with pushData; it is cast to
        // that type for binding at the end.
        AdSlotConfig adSlot= (AdSlotConfig) adConfig;
        adCallback= (ExpressAdListener) adBaseImpl;
        
        // Clearing first leaves only one feed view in the container when drawView runs again.
        adSlot.getParentContainer().removeAllViews();
        adSlot.getParentContainer().setBackgroundColor(Color.TRANSPARENT);
        FeedsBaiduBannerView feedsBaiduBannerView
                = new FeedsBaiduBannerView(weakReference.get(), obj, adSlot.getTitle2(), adSlot.getSlotIndex());
        if (layoutParams == null) {
            layoutParams= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        adSlot.getParentContainer().addView(feedsBaiduBannerView, layoutParams);
        adSlot.getParentContainer().postInvalidate();
        bindView((NativeResponse) obj, adSlot.getParentContainer(), feedsBaiduBannerView);
    }

    @Override
    public void biddingFail(Object obj, String... args) {
        // args[0] carries the winning price and args[1] a numeric reason code; args needs at least
        // two entries with a numeric second entry, or the access or the parse throws.
        if (obj != null && obj instanceof NativeResponse) {
            String message= "";
            int reason= Integer.parseInt(args[1]);
            // Reasons 1, 2 and 3 map to messages carrying codes 203, 100 and 201; for example,
            // args {"150", "1"} gives the 203 message with price 150. Any other reason leaves the
            // message empty, and it is still sent.
            switch (reason){
                case 1:
                    message= "| 203 | 竞价失败 | 当前竞得方出价：" + args[0] + " |";
                    break;
                case 2:
                    message= "| 100 | 返回超时 | “100”都是超时相关 |";
                    break;
                case 3:
                    message= "| 201 | 缺少竞价价格 | “201”都是价格相关 |";
                    break;
            }
            DebugLog.debug("Alex", message);
            ((NativeResponse) obj).biddingFail(message);
        }
    }

    @Override
    public void biddingSuccess(Object obj, double price) {
        // The price reaches the SDK as its decimal string, so 12.5 becomes "12.5".
        if (obj != null && obj instanceof NativeResponse) {
            ((NativeResponse) obj).biddingSuccess(price+"");
        }
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        loadFeedAd((AdSlotConfig) mBaseParam);
    }

    @Override
    public void onCleared() {
        // Only the manager reference is dropped; nothing is destroyed.
        if (nativeManager != null)
            nativeManager= null;
    }

    private void loadFeedAd(AdSlotConfig adSlotConfig) {
        if (nativeManager != null) {
            nativeManager= null;
        }
        if (layoutParams == null) {
            layoutParams= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        adCallback= (ExpressAdListener) iAdBase;
        nativeManager
                = new BaiduNativeManager(weakReference.get(),
                adSlotConfig.getSlotId(), true);
        // Video creatives are cached only on Wi-Fi; the value 1 for the download confirm policy is
        // passed to the SDK as it is.
        nativeManager.setCacheVideoOnlyWifi(true);
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // Extras from the slot config are attached only when they are present.
        if (adSlotConfig.getExtras() != null) {
            parameters.setExtras(adSlotConfig.getExtras());
        }
        nativeManager.loadFeedAd(parameters, new FeedAdListenerImpl(this, adSlotConfig));
    }


    public void bindView(NativeResponse response, View parentView, FeedsBaiduBannerView feedsView) {
        bindViewWithCover(response, parentView, null, feedsView);
    }

    public void bindViewWithCover(NativeResponse response, View parentView, View coverView, FeedsBaiduBannerView feedsView) {
        List<View> clickViews = new ArrayList<>();
        // The container is always clickable; the cover view is added only when it is non-null, and
        // bindView always passes null.
        clickViews.add(parentView);
        if (coverView!=null){
            clickViews.add(coverView);
        }
        response.registerViewForInteraction(parentView, clickViews,
                null, new FeedInteractionListener(this, parentView, feedsView, response));
    }
}
