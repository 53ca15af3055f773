/*
 * Loads a Baidu portrait video ad and renders it into the slot's parent container with a
 * self-built layout. loadAD builds a BaiduNativeManager from the slot config and hands the results
 * to PortraitVideoLoadListener, which renders at once in play mode 3; otherwise rendering is left
 * to drawView. Both paths end in renderVideoLayout, which inflates the layout, fills the
 * compliance row, title, description and icon, starts a muted FeedPortraitVideoView, and registers
 * the container with the SDK. adParam and adCallback must be set, by loadPortraitVideo or
 * drawView, before rendering.
 */
package app.ads.baidu.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.example.bdsdk.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.DrawAdListener;

import java.util.ArrayList;
import java.util.List;

public class PortraitVideoAdapter extends AdBase {

    /**
     * Slot settings for the current ad: context, containers, slot id, play mode and extras.
     * loadPortraitVideo sets it and drawView replaces it.
     */
    AdSlotConfig adParam;

    /**
     * Host callback for load, bind and link events, read directly by the load and click listeners.
     */
    DrawAdListener adCallback;

    /**
     * Holds the manager of the latest request; onCleared and each new load drop it.
     */
    private BaiduNativeManager nativeManager;

    //自渲染的视频视图控件
    private FeedPortraitVideoView videoView;



    /**
     * Renders an already loaded ad with the caller's callback and config. They must be a
     * DrawAdListener and an AdSlotConfig, and the ad must be a NativeResponse, or the casts throw.
     */
    @Override
    public void drawView(Object ad, AdBaseImpl callback, AdConfig param) {
        super.drawView(ad, callback, param);
        adCallback = (DrawAdListener)callback;
        adParam = (AdSlotConfig) param;
        this.renderVideoLayout((NativeResponse) ad,adCallback);
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        loadPortraitVideo((AdSlotConfig) mBaseParam);
    }

    @Override
    public void onCleared() {

        if (nativeManager!=null){
            nativeManager=null;
        }

    }

    @Override
    public void onExposure(Object mAd, View mAdView) {
        super.onExposure(mAd, mAdView);

    }

    private void loadPortraitVideo(AdSlotConfig slotConfig) {
        // An earlier manager is dropped before a new one is built, so only the latest request is
        // held.
        if (nativeManager!= null ){

            nativeManager=null;

        }
        // Both fields are set before the request because the load listener reads them when results
        // arrive.
        this.adParam = slotConfig;
        adCallback = (DrawAdListener)iAdBase;

        nativeManager = new BaiduNativeManager(weakReference.get(), adParam.getSlotId(), true);
        nativeManager.setCacheVideoOnlyWifi(true);
        // Request size comes from the slot config: getSizeType supplies the width and getSlotIndex
        // the height. For example, 1080 and 1920 ask for a 1080x1920 creative.
        int width=slotConfig.getSizeType();
        int height=slotConfig.getSlotIndex();
        final RequestParameters requestParameters = new RequestParameters.Builder().setWidth(width).setHeight(height).downloadAppConfirmPolicy(1)
                .build();
        // Extras are attached to the already built parameters, and only when the slot has them.
        if (adParam.getExtras() != null) {
            requestParameters.setExtras(adParam.getExtras());
        }
        nativeManager.loadPortraitVideoAd(requestParameters, new PortraitVideoLoadListener(this));

    }


    void renderVideoLayout(NativeResponse nativeResponse, DrawAdListener adCallback) {
        // The layout is inflated without a parent and then becomes the only child of the parent
        // container, which replaces any earlier ad.
        ViewGroup view= (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_bd_big_video_layout, null);
        adParam.getContainer().setVisibility(View.VISIBLE);
        adParam.getParentContainer().removeAllViews();
        adParam.getParentContainer().addView(view);
        adParam.getParentContainer().postInvalidate();
        RelativeLayout videoLayout=view.findViewById(R.id.video_layout);
        // A non-empty privacy link selects the full compliance row: version, publisher, and
        // permission and privacy labels with click handlers. Without that link the row stays
        // visible but shows only the fixed ad-type label.
        if (!TextUtils.isEmpty(nativeResponse.getAppPrivacyLink())) {
            RelativeLayout rl_compliance=view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            TextView ad_code =(TextView)view.findViewById(R.id.ad_code);
            TextView ad_perm = (TextView)view.findViewById(R.id.ad_perm);
            TextView ad_privacy = (TextView)view.findViewById(R.id.ad_privacy);
            TextView ad_company = (TextView)view.findViewById(R.id.ad_company);
            ad_code.setText(  nativeResponse.getAppVersion());
            ad_perm.setText( "权限列表");
            ad_privacy.setText( "隐私政策");
            ad_company.setText( nativeResponse.getPublisher());
            TextView ad_type = (TextView)view.findViewById(R.id.ad_type);
            ad_type.setText( "WADB广告");

            ad_privacy.setOnClickListener(new PrivacyLinkClickListener(this,adCallback,nativeResponse));
            ad_perm.setOnClickListener(new PermissionLinkClickListener(this,adCallback,nativeResponse));
        }else{
            RelativeLayout rl_compliance=view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ad_code).setVisibility(View.GONE);
            view.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            view.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            view.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = (TextView)view.findViewById(R.id.ad_type);
            ad_type.setText( "WADB广告");
        }
        RelativeLayout detailsLayout=view.findViewById(R.id.adv_details_layout);


        // A new video view is created on every render and fills the video_layout area.
        videoView = new FeedPortraitVideoView(adParam.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        videoLayout.addView(videoView, params);
        DrawAdListener listener=(DrawAdListener) adCallback;
        // The host gets the bound view before interaction registration and playback start.
        listener.onDrawBind(nativeResponse,view);
        // Registration uses the parent container, which now holds the inflated layout, so its
        // details area can be found as a click view.
        registerInteraction(nativeResponse, adParam.getParentContainer());

        videoView.setFeedPortraitListener(new PortraitFeedListener(this));
        // The cast requires the response to be the SDK's XAdNativeResponse implementation.
        XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
        //调用播放
        videoView.setAdData(xAdNativeResponse);
        videoView.setVideoMute(true);
        videoView.play();
        videoView.setCanClickVideo(true); //设置开发者控制控制播放区是否响应点击事件

        TextView adtitle = (TextView) view.findViewById(R.id.adtitle);
       TextView desc = (TextView) view.findViewById(R.id.desc);

        // An empty description falls back to the title. For example, title "A" with an empty desc
        // shows "A" on both lines, and an empty title hides the title line.
        desc.setText(TextUtils.isEmpty(nativeResponse.getDesc())?nativeResponse.getTitle():nativeResponse.getDesc());

        if (!TextUtils.isEmpty(nativeResponse.getTitle())){
            adtitle.setText(nativeResponse.getTitle());
        }else{
            adtitle.setVisibility(View.GONE);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // The icon loads through the application context, so Glide does not tie the request to the
        // activity lifecycle.
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())){
            Glide.with(weakReference.get().getApplicationContext()).load(nativeResponse.getIconUrl()).into(icon);

        }else {
            icon.setVisibility(View.GONE);
        }

        // Details taps go to DetailsClickListener, separately from the SDK click registration.
        view.findViewById(R.id.adv_details_view).setOnClickListener(new DetailsClickListener(this,adCallback));

    }

    /**
     * The given view is the container and the only creative view. Its details layout, when
     * present, is the extra click view; without it no click views are registered.
     */
    public void registerInteraction(NativeResponse nativeResponse, View view) {
        List<View> mainView = new ArrayList<>();
        mainView.add(view);
        View detailsView = view.findViewById(R.id.adv_details_layout);
        List<View> clickView = new ArrayList<>();
        if (detailsView != null) {
            clickView.add(detailsView);
        }
        nativeResponse.registerViewForInteraction(view, mainView, clickView, new LoadMoreDetailsCallback(this));

    }

}
