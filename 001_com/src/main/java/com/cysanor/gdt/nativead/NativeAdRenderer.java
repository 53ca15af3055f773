/*
 * Loads native ads through the SDK's NativeUnifiedAD and draws the first returned ad into the
 * container held by a GdtAdViewConfig. loadAD starts a request. onADLoaded keeps the first ad and
 * reports it, then either pushes it with its price and waits for drawView, or renders it at once
 * when play mode is 3. renderAd picks a layout from the config's label, its source type and
 * whether the ad is a video (pattern type 2), then fills text, images and the compliance row,
 * binds click views and attaches SDK listeners. The fields adData, adParam, adCallback and
 * imageRatio are shared by every render path, and onCleared destroys the ad.
 */
package com.cysanor.gdt.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.gdtsdk.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdConfig;
import com.cysanor.ad.util.AdViewUtils;
import com.cysanor.ad.util.RoundOutlineProvider;
import com.cysanor.gdt.view.AdCloseGroup;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import ad.sdk.fade.AdBase;
import app.ad.model.*;
import ad.loader.gdt.GdtAdEventListener;
import ad.loader.gdt.GdtAdViewConfig;
import app.ad.pool.AdBidManager;
import com.ixneren.readerapi.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the ad base for this network and as the SDK's load listener, so loadAd passes
 * itself to NativeUnifiedAD, and results come back through onADLoaded and onNoAD.
 */
public class NativeAdRenderer extends AdBase implements NativeADUnifiedListener {

   /**
    * Loader created fresh by each loadAd call; onCleared drops it.
    */
   private NativeUnifiedAD unifiedAd;
   /**
    * Receives load, render, error and image-failure events. It is cast from iAdBase in loadAd, or
    * from the callback argument in drawView, so it must implement GdtAdEventListener.
    */
   GdtAdEventListener adCallback;
   /**
    * The single ad being shown. It is set from the first loaded ad or from the object passed to
    * drawView; onCleared destroys it and sets it to null, so render methods must not run after
    * that.
    */
   NativeUnifiedADData adData;
   /**
    * buildVideoOption maps these to the builder's auto-play policy values 0 and 1.
    */
   public static final int AUTO_PLAY_POLICY_ALWAYS = 0;
   public static final int AUTO_PLAY_POLICY_WIFI = 1;

   /**
    * buildVideoOption maps these to setAutoPlayMuted true and false.
    */
   public static final int AUTO_PLAY_MUTED = 0;
   public static final int AUTO_PLAY_UNMUTED = 1;
   /**
    * Config of the current request or draw. renderAd, adjustImageView, renderImageGeneral,
    * renderGeneralAd and renderInsertAd all read it, so it must be set before any of them runs.
    */
   private GdtAdViewConfig adParam;
   /**
    * Height-to-width factor for image ads: height = interval × imageRatio. With interval 1000 and
    * the default 0.6 that gives 600. renderAd overwrites it with AdConfig.scaleNarrow for source
    * type 3, and adjustImageView turns 0 into 0.53.
    */
   public float imageRatio = 0.6F;

   /**
    * Entry point for a fresh load. mBaseParam must be a GdtAdViewConfig or the cast throws.
    */
   @Override
   protected void loadAD() {
      // The base class runs first; only after it are the config and callback cast and used here.
      super.loadAD();
      GdtAdViewConfig gdt = (GdtAdViewConfig) mBaseParam;
      loadAd(gdt);
   }

   /**
    * Stores the callback and config in fields before the request starts, because onADLoaded reads
    * them and returns early when adParam is null.
    */
   private void loadAd(GdtAdViewConfig gdt) {
      adCallback = (GdtAdEventListener) iAdBase;
      adParam = gdt;
      // The config's getSubtitle value is passed as the SDK's second constructor argument, and
      // this object is the listener.
      unifiedAd = new NativeUnifiedAD(weakReference.get(), gdt.getSubtitle(), this);
      int position = gdt.getPosition();
      // The position value is used as the ad count to request. Zero or negative becomes 1: for
      // example, position 0 leads to loadData(1), and position 3 to loadData(3).
      unifiedAd.loadData(position > 0 ? position : 1);
   }

   /**
    * Only ads.get(0) is used; any further ads in the list are ignored.
    */
   @Override
   public void onADLoaded(final List<NativeUnifiedADData> ads) {

      // Drops the result with no callback when the context is gone, the activity is finishing, or
      // no config is set, so nothing is rendered into a dead screen.
      if (weakReference.get() == null) return;
      // Assumes the referenced context is an Activity; any other context type fails the cast.
      if (((Activity) weakReference.get()).isFinishing()) {
         return;
      }
      if (adParam == null) return;

      if (ads != null && !ads.isEmpty()) {
         adData = ads.get(0);
         // A null first element also returns without any callback.
         if (adData == null) return;
         // The price falls back to 0 when getECPM cannot be parsed. For example, a value of 150
         // parses to 150, while a non-integer text form throws, is logged, and leaves 0.
         int price = 0;
         try {
            price = Integer.parseInt(String.valueOf(adData.getECPM()));
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Rank 2 marks a video ad (pattern type 2); every other pattern gets 1.
         adParam.setRank(adData.getAdPatternType() == 2 ? 2 : 1);
         // Play mode 3 renders right away and skips pushData; every other mode pushes the ad and
         // its price, and rendering waits for a later drawView call.
         if (adParam.getPlayMode() != 3) {
            pushData(adData, price);
         }

         // The caller receives an array of the ad, its title, and a flag that is true only for a
         // video ad.
         adCallback.onAdLoaded(new Object[]{adData, adData.getTitle(), adData.getAdPatternType() == 2});
         if (adParam.getPlayMode() == 3) {
            // Runs after onAdLoaded, so the caller has the ad before any render callback fires.
            renderAd(adParam);
         }


      } else {
         // An empty or null list reports a fixed message through onGdtShow, then an error with
         // code -1.
         adCallback.onGdtShow("素材返回空");
         adCallback.onAdError("no AD", -1);
      }
   }

   /**
    * Renders an ad that was loaded earlier and handed back. It overwrites adData, adParam and
    * adCallback with the arguments, so the last draw wins.
    */
   @Override
   public void drawView(Object o, AdBaseImpl callback, app.ad.model.AdConfig param) {
      super.drawView(o, callback, param);
      adData = (NativeUnifiedADData) o;
      GdtAdViewConfig config = adParam = (GdtAdViewConfig) param;
      adCallback = (GdtAdEventListener) callback;
      // A null ad returns after the base call and leaves the container untouched.
      if (adData == null) {
         return;
      }
      renderAd(config);
      // After rendering, stops the scale animation on the details view inside the container. A
      // missing view or a view of the wrong type throws here, and the exception is only logged.
      try {
         if (adParam.getContainer() != null) {
            cancelScaleAnimation((TextView) adParam.getContainer().findViewById(R.id.adv_video_details_view));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * The checks run in a fixed order. GG-1 comes first, then GG-32 and GG-33, which draw nothing.
    * Next come video ads whose label is GG-120 or a tag of the GG-31 pool, then image ads labelled
    * exactly GG-31 or GG-120, and every other case falls into the feeds banner. Only the last two
    * paths reach onAdRendered at the end.
    */
   private void renderAd(GdtAdViewConfig i) {

      if (android.text.TextUtils.equals(i.getLabel(), "GG-1")) {
         renderImageAd(i);
         return;
      }
      if (android.text.TextUtils.equals(i.getLabel(), "GG-32") || android.text.TextUtils.equals(i.getLabel(), "GG-33")) {
         // nothing is rendered for these labels
         return;
      }
      // A pool tag other than GG-31 with an image ad fails this check and also fails the
      // exact-label check below. For example, tag X with pattern 1 ends up in the FeedsBannerView
      // branch.
      if ((AdBidManager.getPool("GG-31").getTags().contains(i.getLabel()) || android.text.TextUtils.equals(i.getLabel(), "GG-120")) && adData.getAdPatternType() == 2) {
         // Source type 1 draws the insert layout, 3 the feed layout, and any other value the
         // banner layout.
         if (i.getSourceType() == 1) {
            renderVideoInsert(adData, i);
         } else if (i.getSourceType() == 3) {
            // Container height = adCount / AdConfig.scaleWide, truncated. For example, adCount 960
            // with scaleWide 1.6 gives 600.
            if (i.getSourceType() == 3) {
               ((RelativeLayout.LayoutParams) i.getContainer().getLayoutParams()).height = (int) (i.getAdCount() / com.cysanor.ad.util.AdConfig.scaleWide);
            }
            renderVideoFeed(adData, i);
         } else {
            renderVideoBanner(adData, i);
         }
         // Returns before onAdRendered; each video renderer attaches its own AdEventListener
         // instead.
         return;
      }
      if (android.text.TextUtils.equals(i.getLabel(), "GG-31") || android.text.TextUtils.equals(i.getLabel(), "GG-120")) {
         if (i.getSourceType() == 1) {
            renderInsertAd();
         } else if (i.getSourceType() == 3) {
            // Same container height rule as in the video feed branch.
            if (i.getSourceType() == 3) {
               ((RelativeLayout.LayoutParams) i.getContainer().getLayoutParams()).height = (int) (i.getAdCount() / com.cysanor.ad.util.AdConfig.scaleWide);
            }
            // Must be set before renderImageGeneral, because buildImageLayout sizes the image from
            // imageRatio.
            imageRatio = com.cysanor.ad.util.AdConfig.scaleNarrow;
            renderImageGeneral();
         } else {
            renderGeneralAd();
         }
      } else {

         // Any other label gets a FeedsBannerView with Wi-Fi auto-play, muted, added at full width
         // below anything already in the container.
         FeedsBannerView fbv = new FeedsBannerView(weakReference.get(), adData, buildVideoOption(false, AUTO_PLAY_POLICY_WIFI, AUTO_PLAY_MUTED), i.getLabel(), i.getRootView());
         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         i.getContainer().addView(fbv, layoutParams);
         i.getContainer().postInvalidate();
      }

      // Reached only by the image and feeds paths. The ErrorEventListener set here becomes the
      // ad's event listener for those paths.
      adCallback.onAdRendered(adData);
      adData.setNativeAdEventListener(new ErrorEventListener(this));
   }


   /**
    * Video feed layout for source type 3. It rounds the outer container, sizes the media area to
    * the config's interval, binds the outer container as the only click view, fills the compliance
    * row and text, and then binds the media view.
    */
   private void renderVideoFeed(NativeUnifiedADData ad, GdtAdViewConfig adParam) {
      // Every video path uses the same option: Wi-Fi-only auto-play, muted.
      final VideoOption videoOption = buildVideoOption(false, AUTO_PLAY_POLICY_WIFI, AUTO_PLAY_MUTED);
      View layout = inflateAdView(adParam, true);
      final MediaView mediaView = layout.findViewById(R.id.gdt_media_view);
      final RelativeLayout rlLayout = layout.findViewById(R.id.top_ad_container);
      final FrameLayout frameLayout = layout.findViewById(R.id.media_fragment);
      // Rounded 8 dp outline; setClipToOutline is what makes the children actually clip to it.
      rlLayout.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 8), 1));
      rlLayout.setClipToOutline(true);
      ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).width = adParam.getInterval();

      ImageView ivClose = layout.findViewById(R.id.adv_close_view);
      final ImageView ivLogo = layout.findViewById(R.id.adlogo_image);

      ivLogo.setVisibility(View.VISIBLE);
      frameLayout.setVisibility(View.VISIBLE);

      ivClose.setOnClickListener(new DefaultClickListener(this));


      // The media view is interval wide and interval × scaleNarrow high, truncated. With interval
      // 1000 the height is int(1000 × scaleNarrow).
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
      layoutParams.width = adParam.getInterval();
      layoutParams.height = (int) (adParam.getInterval() * AdConfig.scaleNarrow);

      NativeAdContainer adContainer = layout.findViewById(R.id.native_ad_container);
      // A 0×0, top-right layout param is what this code passes to bindAdToView for the SDK's own
      // placement inside adContainer.
      FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
      layoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
      List<View> clickViews = new ArrayList<>();
      clickViews.add(rlLayout);

      // Binding happens before the text and media are filled; only rlLayout is registered as
      // clickable.
      ad.bindAdToView(weakReference.get(), adContainer, layoutParam, clickViews);
      ImageView ivIcon = layout.findViewById(R.id.icon);
      TextView tvTitle = layout.findViewById(R.id.adtitle);
      TextView tvDesc = layout.findViewById(R.id.desc);
      NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();

      // With app info, the row shows the version, the author and the permission and privacy links,
      // each link opening its own listener. Without it, those four fields are hidden, but the row
      // stays visible with only the type label.
      if (null != appMiitInfo) {
         RelativeLayout rl = layout.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = layout.findViewById(R.id.ad_code);
         final TextView adPerm = layout.findViewById(R.id.ad_perm);
         final TextView adPrivacy = layout.findViewById(R.id.ad_privacy);
         TextView adCompany = layout.findViewById(R.id.ad_company);

         adCode.setText(appMiitInfo.getVersionName());
         adPerm.setText("权限列表");
         adPrivacy.setText("隐私政策");

         TextView adType = layout.findViewById(R.id.ad_type);
         adType.setText("WADC广告");

         adCompany.setText(appMiitInfo.getAuthorName());

         adPrivacy.setOnClickListener(new PrivacyClickListener(this, appMiitInfo));

         adPerm.setOnClickListener(new PermissionClickListener(this, appMiitInfo));

      } else {
         RelativeLayout rl = layout.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = layout.findViewById(R.id.ad_code);
         TextView adPerm = layout.findViewById(R.id.ad_perm);
         TextView adPrivacy = layout.findViewById(R.id.ad_privacy);
         TextView adCompany = layout.findViewById(R.id.ad_company);

         adCode.setVisibility(View.GONE);
         adPerm.setVisibility(View.GONE);
         adPrivacy.setVisibility(View.GONE);
         adCompany.setVisibility(View.GONE);

         TextView adType = layout.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
      }

      // The image is requested only for a non-empty URL. Using the application context means Glide
      // does not tie the request to the activity's lifecycle.
      if (!TextUtils.isEmpty(ad.getImgUrl())) {
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(ad.getImgUrl()).into(ivIcon);
      }

      tvTitle.setText(ad.getTitle());
      tvDesc.setText(ad.getDesc());
      ivLogo.setImageResource(R.drawable.ad_gdt_sign);

      // Binds video playback last, after the views and texts are in place.
      ad.bindMediaView(mediaView, videoOption, new VideoMediaListener(this));

      adData.setNativeAdEventListener(new AdEventListener(this));

   }

   /**
    * Returns null when videoMuted is true, and a built option otherwise. Policy and mute values
    * other than the constants leave the builder's defaults. For example, (false,
    * AUTO_PLAY_POLICY_WIFI, AUTO_PLAY_MUTED) gives auto-play policy 1 with muting on.
    */
   @Nullable
   public VideoOption buildVideoOption(boolean videoMuted, int autoPlayPolicy, int muteMode) {
      VideoOption videoOption = null;
      if (!videoMuted) {
         VideoOption.Builder builder = new VideoOption.Builder();
         if (autoPlayPolicy == AUTO_PLAY_POLICY_ALWAYS) {
            builder.setAutoPlayPolicy(0);
         } else if (autoPlayPolicy == AUTO_PLAY_POLICY_WIFI) {
            builder.setAutoPlayPolicy(1);
         }
         if (muteMode == AUTO_PLAY_MUTED) {
            builder.setAutoPlayMuted(true);
         } else if (muteMode == AUTO_PLAY_UNMUTED) {
            builder.setAutoPlayMuted(false);
         }
         videoOption = builder.build();
      }

      return videoOption;
   }

   /**
    * Video banner layout for source types other than 1 and 3. Unlike the feed, it rounds only the
    * media frame (16 dp), hides the static image, places the title row below the media and aligns
    * the close view with the media's top.
    */
   private void renderVideoBanner(NativeUnifiedADData ad, GdtAdViewConfig adParam) {
      final VideoOption videoOption = buildVideoOption(false, AUTO_PLAY_POLICY_WIFI, AUTO_PLAY_MUTED);

      View layout = inflateAdView(adParam, true);
      final MediaView mediaView = layout.findViewById(R.id.gdt_media_view);
      final LinearLayout rlLayout = layout.findViewById(R.id.top_ad_container);
      final FrameLayout frameLayout = layout.findViewById(R.id.media_fragment);
      frameLayout.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 16)));
      frameLayout.setClipToOutline(true);
      ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).width = adParam.getInterval();

      ImageView ivClose = layout.findViewById(R.id.adv_close_view);
      LinearLayout adLayoutBottom = layout.findViewById(R.id.adv_title_layout);
      frameLayout.setVisibility(View.VISIBLE);


      ivClose.setOnClickListener(new DefaultClickListener(this));

      // The global layout listener receives the views it may adjust once layout has run; the
      // listener holds this object and the config.
      ViewTreeObserver vto = layout.getViewTreeObserver();
      final TextView tvTopTitle = layout.findViewById(R.id.tv_top_title);
      final ImageView tvTopBg = layout.findViewById(R.id.iv_top_bg);
      final TextView adDV = layout.findViewById(R.id.adv_video_details_view);
      final ImageView ivLayoutBgView = layout.findViewById(R.id.iv_layout_bg);
      vto.addOnGlobalLayoutListener(new VideoBannerLayoutListener(this, layout, ivLayoutBgView, tvTopTitle, adParam, adDV, mediaView));


      // The static image view is hidden because the media view plays the video here.
      layout.findViewById(R.id.adimg).setVisibility(View.GONE);

      NativeAdContainer adContainer = layout.findViewById(R.id.native_ad_container);
      FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
      layoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
      List<View> clickViews = new ArrayList<>();
      clickViews.add(rlLayout);

      ad.bindAdToView(weakReference.get(), adContainer, layoutParam, clickViews);
      ImageView ivIcon = layout.findViewById(R.id.icon);
      TextView tvTitle = layout.findViewById(R.id.adtitle);
      TextView tvDesc = layout.findViewById(R.id.desc);

      // These RelativeLayout rules are changed in place on the existing params, so the next layout
      // pass applies them.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLayoutBottom.getLayoutParams();
      layoutParams.addRule(RelativeLayout.BELOW, R.id.media_fragment);
      ((RelativeLayout.LayoutParams) ivClose.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP, R.id.media_fragment);

      NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
      // Same compliance row handling as the video feed: filled with app info, otherwise reduced to
      // the type label.
      if (null != appMiitInfo) {
         RelativeLayout rl = layout.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = layout.findViewById(R.id.ad_code);
         final TextView adPerm = layout.findViewById(R.id.ad_perm);
         final TextView adPrivacy = layout.findViewById(R.id.ad_privacy);
         TextView adCompany = layout.findViewById(R.id.ad_company);

         adCode.setText(appMiitInfo.getVersionName());
         adPerm.setText("权限列表");
         adPrivacy.setText("隐私政策");

         TextView adType = layout.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
         adCompany.setText(appMiitInfo.getAuthorName());

         adPrivacy.setOnClickListener(new PrivacyClickListener(this, appMiitInfo));

         adPerm.setOnClickListener(new PermissionClickListener(this, appMiitInfo));

      } else {
         RelativeLayout rl = layout.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = layout.findViewById(R.id.ad_code);
         TextView adPerm = layout.findViewById(R.id.ad_perm);
         TextView adPrivacy = layout.findViewById(R.id.ad_privacy);
         TextView adCompany = layout.findViewById(R.id.ad_company);

         adCode.setVisibility(View.GONE);
         adPerm.setVisibility(View.GONE);
         adPrivacy.setVisibility(View.GONE);
         adCompany.setVisibility(View.GONE);

         TextView adType = layout.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
      }

      if (!TextUtils.isEmpty(ad.getImgUrl())) {
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(ad.getImgUrl()).into(ivIcon);
      }

      tvTitle.setText(ad.getTitle());
      tvDesc.setText(ad.getDesc());

      // As in the feed layout, the media view is bound after the texts, and the AdEventListener
      // replaces any earlier listener.
      ad.bindMediaView(mediaView, videoOption, new VideoMediaListener(this));
      adData.setNativeAdEventListener(new AdEventListener(this));
   }


   /**
    * Layout for label GG-1, built in code instead of inflated. A full-size FIT_XY image sits
    * inside a new NativeAdContainer, which is added to the config's container at full size.
    */
   private void renderImageAd(GdtAdViewConfig gdt) {
      NativeAdContainer adContainer = new NativeAdContainer(weakReference.get());

      ImageView ivAd = new ImageView(weakReference.get());

      ivAd.setScaleType(ImageView.ScaleType.FIT_XY);

      // Only failures are reported, with the current adData. Returning false from both methods
      // lets Glide put the bitmap into the target itself.
      RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            adCallback.onImageLoadFailed(new Object[]{adData});
            return false;
         }

         @Override
         public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
         }
      };

      Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(adData.getImgUrl()).listener(requestListener).into(ivAd);

      // Both the image and the whole config container are clickable.
      List<View> clickView = new ArrayList<>();
      clickView.add(ivAd);
      clickView.add(gdt.getContainer());
      ViewGroup.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
      ((FrameLayout.LayoutParams) layoutParam).gravity = Gravity.TOP | Gravity.RIGHT;

      ((FrameLayout.LayoutParams) layoutParam).topMargin = DensityUtils.dipToPx(weakReference.get(), 54);

      // The ad is bound before the image view is added to the container, and Glide is already
      // loading into that view.
      adData.bindAdToView(weakReference.get(), adContainer, (FrameLayout.LayoutParams) layoutParam, clickView);
      adContainer.addView(ivAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

      gdt.getContainer().addView(adContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

      // This path uses AdPageHost as the event listener and, because renderAd returns early for
      // GG-1, gets no onAdRendered call.
      adData.setNativeAdEventListener(new AdPageHost(this, gdt));

   }

   /**
    * Builds the inflated non-video layout used by renderGeneralAd. It fills the description (with
    * a fixed fallback when empty), hides an empty title or icon, registers a layout listener,
    * fills the compliance row and loads the main image, resizing it once it arrives.
    */
   private View buildBaseLayout(final NativeUnifiedADData data, GdtAdViewConfig gdt) {
      View adView = inflateAdView(gdt, false);

      final ImageView ivAd = adView.findViewById(R.id.adimg);
      LinearLayout adLayoutBottom = adView.findViewById(R.id.adv_title_layout);

      // A default close handler is set here; renderGeneralAd later replaces it.
      adView.findViewById(R.id.adv_close_view).setOnClickListener(new DefaultClickListener(this));

      TextView desc = (TextView) adView.findViewById(R.id.desc);//描述
      TextView title = (TextView) adView.findViewById(R.id.adtitle);//标题
      if (!TextUtils.isEmpty(data.getDesc())) {
         desc.setText(data.getDesc());
      } else {
         desc.setText("广点通");
      }
      // An empty title hides its view instead of showing blank text.
      if (!TextUtils.isEmpty(data.getTitle())) {
         title.setText(data.getTitle());
      } else {
         title.setVisibility(View.GONE);
      }

      ImageView icon = (ImageView) adView.findViewById(R.id.icon);//推广图标
      // The icon comes from getIconUrl, and an empty URL hides the icon view.
      if (!TextUtils.isEmpty(data.getIconUrl())) {
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(data.getIconUrl()).into(icon);
      } else {
         icon.setVisibility(View.GONE);
      }

      ViewTreeObserver vto = adView.getViewTreeObserver();
      final TextView tvTopTitle = adView.findViewById(R.id.tv_top_title);
      final ImageView ivLayoutBgView = adView.findViewById(R.id.iv_layout_bg);
      final TextView adDV = adView.findViewById(R.id.adv_video_details_view);

      // The listener receives the base layout's views and the config once layout has run.
      vto.addOnGlobalLayoutListener(new LayoutListener(this, adView, ivLayoutBgView, tvTopTitle, gdt, adDV));
      NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
      // Compliance row: filled from app info when present, otherwise only the type label stays.
      if (null != appMiitInfo) {

         RelativeLayout rl = adView.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adView.findViewById(R.id.ad_code);
         final TextView adPerm = adView.findViewById(R.id.ad_perm);
         final TextView adPrivacy = adView.findViewById(R.id.ad_privacy);
         TextView adCompany = adView.findViewById(R.id.ad_company);

         adCode.setText(appMiitInfo.getVersionName());
         adPerm.setText("权限列表");
         adPrivacy.setText("隐私政策");

         TextView adType = adView.findViewById(R.id.ad_type);
         adType.setText("WADC广告");

         adPrivacy.setOnClickListener(new PrivacyClickListener(this, appMiitInfo));


         adPerm.setOnClickListener(new PermissionClickListener(this, appMiitInfo));

         adCompany.setText(appMiitInfo.getAuthorName());

      } else {
         RelativeLayout rl = adView.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adView.findViewById(R.id.ad_code);
         TextView adPerm = adView.findViewById(R.id.ad_perm);
         TextView adPrivacy = adView.findViewById(R.id.ad_privacy);
         TextView adCompany = adView.findViewById(R.id.ad_company);

         adCode.setVisibility(View.GONE);
         adPerm.setVisibility(View.GONE);
         adPrivacy.setVisibility(View.GONE);
         adCompany.setVisibility(View.GONE);

         TextView adType = adView.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
      }

      RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            adCallback.onImageLoadFailed(new Object[]{data});
            return false;
         }

         @Override
         public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // Resizes the view for the bitmap's shape before Glide shows it; returning false lets
            // Glide set the bitmap too.
            adjustImageView(ivAd, resource);
            return false;
         }
      };

      RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
      asBitmap.load(data.getImgUrl()).listener(requestListener).into(ivAd);
      return adView;

   }

   /**
    * Same filling rules as buildBaseLayout, used for source type 3 images. Differences: the sign
    * logo is shown, no layout listener is registered, and the image height is fixed up front.
    */
   private View buildImageLayout(final NativeUnifiedADData data, GdtAdViewConfig gdt) {
      View adView = inflateAdView(gdt, false);
      final ImageView ivAd = adView.findViewById(R.id.adimg);
      LinearLayout adLayoutBottom = adView.findViewById(R.id.adv_title_layout);

      adView.findViewById(R.id.adv_close_view).setOnClickListener(new DefaultClickListener(this));

      TextView desc = (TextView) adView.findViewById(R.id.desc);//描述
      TextView title = (TextView) adView.findViewById(R.id.adtitle);//标题
      if (!TextUtils.isEmpty(data.getDesc())) {
         desc.setText(data.getDesc());
      } else {
         desc.setText("广点通");
      }
      if (!TextUtils.isEmpty(data.getTitle())) {
         title.setText(data.getTitle());
      } else {
         title.setVisibility(View.GONE);
      }

      ImageView icon = (ImageView) adView.findViewById(R.id.icon);//推广图标
      if (!TextUtils.isEmpty(data.getIconUrl())) {
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(data.getIconUrl()).into(icon);
      } else {
         icon.setVisibility(View.GONE);
      }
      ImageView logoView = (ImageView) adView.findViewById(R.id.adlogo_image);
      logoView.setVisibility(View.VISIBLE);
      logoView.setImageResource(R.drawable.ad_gdt_sign);

      // Same compliance row handling as in buildBaseLayout.
      NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
      if (null != appMiitInfo) {
         RelativeLayout rl = adView.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adView.findViewById(R.id.ad_code);
         final TextView adPerm = adView.findViewById(R.id.ad_perm);
         final TextView adPrivacy = adView.findViewById(R.id.ad_privacy);
         TextView adCompany = adView.findViewById(R.id.ad_company);

         adCode.setText(appMiitInfo.getVersionName());
         adPerm.setText("权限列表");
         adPrivacy.setText("隐私政策");

         TextView adType = adView.findViewById(R.id.ad_type);
         adType.setText("WADC广告");

         adPrivacy.setOnClickListener(new PrivacyClickListener(this, appMiitInfo));


         adPerm.setOnClickListener(new PermissionClickListener(this, appMiitInfo));

         adCompany.setText(appMiitInfo.getAuthorName());

      } else {
         RelativeLayout rl = adView.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adView.findViewById(R.id.ad_code);
         TextView adPerm = adView.findViewById(R.id.ad_perm);
         TextView adPrivacy = adView.findViewById(R.id.ad_privacy);
         TextView adCompany = adView.findViewById(R.id.ad_company);

         adCode.setVisibility(View.GONE);
         adPerm.setVisibility(View.GONE);
         adPrivacy.setVisibility(View.GONE);
         adCompany.setVisibility(View.GONE);

         TextView adType = adView.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
      }
      RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            adCallback.onImageLoadFailed(new Object[]{data});
            return false;
         }

         @Override
         public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // On success, adjustImageView recomputes the size from the bitmap's shape and
            // imageRatio.
            adjustImageView(ivAd, resource);
            return false;
         }
      };

      RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
      asBitmap.load(data.getImgUrl()).listener(requestListener).into(ivAd);
      // Reserves the height before the image arrives: with interval 1000 and imageRatio 0.6, the
      // height is 600.
      ivAd.getLayoutParams().height = (int) (gdt.getInterval() * imageRatio);
      return adView;
   }

   /**
    * Only delegates to the base class.
    */
   @Override
   public void setVodeoImg(boolean isFuse) {
      super.setVodeoImg(isFuse);
   }

   /**
    * Load failure. The message goes to onGdtShow, inside a try block that logs any exception, and
    * then message and code go to onGdtClick. A null error sends an empty message and code -1.
    */
   @Override
   public void onNoAD(AdError adError) {
      try {
         adCallback.onGdtShow(adError != null ? adError.getErrorMsg() : "");
      } catch (Exception e) {
         e.printStackTrace();
      }
      adCallback.onGdtClick(adError != null ? adError.getErrorMsg() : "", adError != null ? adError.getErrorCode() : -1);
   }

   @Override
   public void onExposure() {
      super.onExposure();
   }

   /**
    * Sends a win notice for an SDK ad; other objects are ignored after the base call. value needs
    * at least two entries: value[0] is the highest losing price and value[1] the expected cost.
    */
   @Override
   public void biddingSuccess(Object o, double... value) {
      super.biddingSuccess(o, value);
      if (o == null || !(o instanceof NativeUnifiedADData)) return;
      NativeUnifiedADData ad = (NativeUnifiedADData) o;
      Map<String, Object> map = new HashMap<>();
      map.put("expectCostPrice", value[1]);
      map.put("highestLossPrice", value[0]);
      ad.sendWinNotification(map);
   }

   /**
    * Sends a loss notice. value needs three entries, and the first two must parse as ints or
    * parseInt throws. Reason 1 is kept and any other number is sent as 10001, so "3" becomes
    * 10001. value[2] is passed as the network id.
    */
   @Override
   public void biddingFail(Object o, String... value) {
      super.biddingFail(o, value);
      if (o == null || !(o instanceof NativeUnifiedADData)) return;
      NativeUnifiedADData ad = (NativeUnifiedADData) o;
      Map<String, Object> map = new HashMap<>();

      map.put("winPrice", Integer.parseInt(value[0]));
      map.put("lossReason", Integer.parseInt(value[1]) == 1 ? 1 : 10001);
      map.put("adnId", value[2]);
      ad.sendLossNotification(map);
   }

   /**
    * Inflates the insert layout, shows the config's close view and replaces all children of the
    * container with it.
    */
   private RelativeLayout inflateInsertLayout(GdtAdViewConfig gdt) {
      RelativeLayout layout = (RelativeLayout) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_gdt_zxr_insert_view_new, null);
      gdt.getCloseView().setVisibility(View.VISIBLE);
      gdt.getContainer().removeAllViews();
      gdt.getContainer().addView(layout);
      gdt.getContainer().postInvalidate();
      return layout;
   }

   /**
    * Chooses the layout. Source type 3 takes the video or image variant by isVideo, and every
    * other source type takes the general layout whatever isVideo says. The container is cleared
    * before the layout is added at full size.
    */
   private View inflateAdView(GdtAdViewConfig gdt, boolean isVideo) {
      View layout = null;
      if (gdt.getSourceType() == 3) {
         if (isVideo) {
            layout = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_video_general_layout_new_gdt, null);
         } else {
            layout = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_image_general_layout_new_gdt, null);
         }
      } else {
         layout = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_gdt_new, null);
      }
      gdt.getCloseView().setVisibility(View.VISIBLE);
      gdt.getContainer().removeAllViews();
      RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

      gdt.getContainer().addView(layout, centerLayoutParams);

      // Layouts other than source type 3 get a 20×10 dp sign pinned to the bottom-right of the
      // container, added after the layout so it draws on top.
      if (gdt.getSourceType() != 3) {
         ImageView logo = new ImageView(weakReference.get());

         RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
         logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

         logo.setImageResource(R.drawable.ad_gdt_sign);
         gdt.getContainer().addView(logo, logoLayoutParams);
      }
      gdt.getContainer().postInvalidate();
      return layout;
   }

   /**
    * Sizes an image view from the loaded bitmap. The parameter named adParam holds the view's
    * layout params, while this.adParam is the config.
    */
   public void adjustImageView(ImageView ivAd, Bitmap bitmap) {
      ViewGroup.LayoutParams adParam = ivAd.getLayoutParams();
      // Portrait or square bitmaps on source type 1 keep their width and are centered. For
      // example, 800×1200 with interval 1000 and ratio 0.6 gives height 600, letterboxed.
      if (this.adParam.getSourceType() == 1 && bitmap.getHeight() >= bitmap.getWidth()) {
         ivAd.setAdjustViewBounds(false);
         ivAd.setScaleType(ImageView.ScaleType.FIT_CENTER);
         // A zero ratio is replaced with 0.53 in the field itself, so later images keep that
         // value.
         if (imageRatio == 0) {
            imageRatio = 0.53F;
         }
         adParam.height = (int) (this.adParam.getInterval() * imageRatio);
      } else {
         // Otherwise the image is stretched to interval × (interval × imageRatio). For example,
         // 1000 and 0.6 give 1000×600.
         ivAd.setAdjustViewBounds(true);
         ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
         adParam.width = this.adParam.getInterval();
         if (imageRatio == 0) {
            imageRatio = 0.53F;
         }
         adParam.height = (int) (this.adParam.getInterval() * imageRatio);
      }
      // The params are set again so the new size is applied before the bitmap is shown.
      ivAd.setLayoutParams(adParam);
      ivAd.setImageBitmap(bitmap);
   }

   /**
    * Source type 3 image path: builds the layout from the shared fields and binds the outer
    * container as the click view.
    */
   private void renderImageGeneral() {
      View adView = buildImageLayout(adData, adParam);
      NativeAdContainer adContainer = adView.findViewById(R.id.native_ad_container);
      ImageView ivAd = adView.findViewById(R.id.adimg);
      ImageView ivClose = adView.findViewById(R.id.adv_close_view);
      RelativeLayout rlLayout = adView.findViewById(R.id.top_ad_container);
      // Replaces the close handler that buildImageLayout set.
      ivClose.setOnClickListener(new TitleClickListener(this));

      List<View> clickViews = new ArrayList<>();
      clickViews.add(rlLayout);
      FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
      layoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
      // The 0×0, top-right param handed to bindAdToView is offset 54 dp from the top here, as in
      // the other image paths.
      layoutParam.topMargin = DensityUtils.dipToPx(weakReference.get(), 54);
      adData.bindAdToView(weakReference.get(), adContainer, layoutParam, clickViews);
   }

   /**
    * General image path for source types other than 1 and 3, built by buildBaseLayout.
    */
   private void renderGeneralAd() {
      View adView = buildBaseLayout(adData, adParam);
      NativeAdContainer adContainer = adView.findViewById(R.id.native_ad_container);
      ImageView ivAd = adView.findViewById(R.id.adimg);
      ImageView ivClose = adView.findViewById(R.id.adv_close_view);
      LinearLayout rlLayout = adView.findViewById(R.id.top_ad_container);

      // Replaces the default close handler from buildBaseLayout.
      ivClose.setOnClickListener(new ButtonClickListener(this));

      List<View> clickViews = new ArrayList<>();

      clickViews.add(rlLayout);

      FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
      layoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
      layoutParam.topMargin = DensityUtils.dipToPx(weakReference.get(), 54);
      adData.bindAdToView(weakReference.get(), adContainer, layoutParam, clickViews);
   }

   /**
    * Image insert path for source type 1.
    */
   private void renderInsertAd() {
      RelativeLayout layout = buildInsertLayout(adData, adParam);
      NativeAdContainer adContainer = layout.findViewById(R.id.native_ad_container);
      TextView adVD = layout.findViewById(R.id.adv_details_view);

      ImageView ivAd = layout.findViewById(R.id.adimg);
      ImageView ivClose = layout.findViewById(R.id.adv_close_view);
      TextView tvClose = layout.findViewById(R.id.adv_close_video);

      ivClose.setOnClickListener(new ImageClickListener(this));

      tvClose.setOnClickListener(new DescClickListener(this));

      LinearLayout customLayout = layout.findViewById(R.id.rl_ad_layout);
      // The image, details text, custom layout, config container and root view are all registered
      // as clickable, so a tap anywhere in the insert opens the ad.
      List<View> clickViews = new ArrayList<>();
      clickViews.add(ivAd);
      clickViews.add(adVD);
      clickViews.add(customLayout);
      clickViews.add(adParam.getContainer());
      clickViews.add(adParam.getRootView());

      FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(0, 0);
      position.gravity = Gravity.TOP | Gravity.RIGHT;
      position.topMargin = DensityUtils.dipToPx(weakReference.get(), 54);
      adData.bindAdToView(weakReference.get(), adContainer, position, clickViews);

   }

   /**
    * Fills the insert layout. It hides the custom container and promotion text, colours the title
    * and description from the config, and loads the icon and main image; the main image is resized
    * once it loads.
    */
   private RelativeLayout buildInsertLayout(final NativeUnifiedADData data, GdtAdViewConfig gdt) {
      View adView = inflateInsertLayout(gdt);

      adView.findViewById(R.id.custom_container).setVisibility(View.GONE);
      adView.findViewById(R.id.promotion_text).setVisibility(View.GONE);
      final ImageView logoView = adView.findViewById(R.id.adlogo_image);
      final ImageView ivAd = adView.findViewById(R.id.adimg);
      final LinearLayout adLayoutBottom = adView.findViewById(R.id.adv_title_layout);

      // The close control in this layout gets its own listener, separate from the close view
      // handled in renderInsertAd.
      adView.findViewById(R.id.adv_close).setOnClickListener(new IconClickListener(this));

      if (!TextUtils.isEmpty(data.getImgUrl())) {
         logoView.setVisibility(View.GONE);
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(data.getImgUrl()).into(logoView);
      }

      TextView desc = (TextView) adView.findViewById(R.id.desc);//描述
      TextView title = (TextView) adView.findViewById(R.id.adtitle);//标题
      // getIndex and getPriority2 are used directly as colour ints.
      title.setTextColor(gdt.getIndex());
      desc.setTextColor(gdt.getPriority2());
      if (!TextUtils.isEmpty(data.getDesc())) {
         desc.setText(data.getDesc());
      } else {
         desc.setText("广点通");
      }
      if (!TextUtils.isEmpty(data.getTitle())) {
         title.setText(data.getTitle());
      } else {
         title.setVisibility(View.GONE);
      }

      ImageView icon = adView.findViewById(R.id.icon);//推广图标
      if (!TextUtils.isEmpty(data.getIconUrl())) {
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(data.getIconUrl()).into(icon);
      } else {
         icon.setVisibility(View.GONE);
      }

      // Here the compliance fields are looked up inside the ad_layout_child_compliance_below
      // child, while the type label is looked up in the whole layout.
      NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
      if (null != appMiitInfo) {
         View adCompBottom = adView.findViewById(R.id.ad_layout_child_compliance_below);
         RelativeLayout rl = adCompBottom.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adCompBottom.findViewById(R.id.ad_code);
         final TextView adPerm = adCompBottom.findViewById(R.id.ad_perm);
         final TextView adPrivacy = adCompBottom.findViewById(R.id.ad_privacy);
         TextView adCompany = adCompBottom.findViewById(R.id.ad_company);

         adCode.setText(appMiitInfo.getVersionName());
         adPerm.setText("权限列表");
         adPrivacy.setText("隐私政策");

         TextView adType = adView.findViewById(R.id.ad_type);
         adType.setText("WADC广告");

         adPrivacy.setOnClickListener(new PrivacyClickListener(this, appMiitInfo));

         adPerm.setOnClickListener(new PermissionClickListener(this, appMiitInfo));

         adCompany.setText(appMiitInfo.getAuthorName());

      } else {
         View adCompBottom = adView.findViewById(R.id.ad_layout_child_compliance_below);
         RelativeLayout rl = adCompBottom.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adCompBottom.findViewById(R.id.ad_code);
         TextView adPerm = adCompBottom.findViewById(R.id.ad_perm);
         TextView adPrivacy = adCompBottom.findViewById(R.id.ad_privacy);
         TextView adCompany = adCompBottom.findViewById(R.id.ad_company);

         adCode.setVisibility(View.GONE);
         adPerm.setVisibility(View.GONE);
         adPrivacy.setVisibility(View.GONE);
         adCompany.setVisibility(View.GONE);

         TextView adType = adView.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
      }
      RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            adCallback.onImageLoadFailed(new Object[]{data});
            return false;
         }

         @Override
         public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            adjustImageView(ivAd, resource);
            return false;
         }
      };
      RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();


      // The main image goes through adjustImageView. For source type 1, a portrait bitmap is
      // centered and a landscape one is stretched to the interval width.
      asBitmap.load(data.getImgUrl()).listener(requestListener).into(ivAd);

      return (RelativeLayout) adView;

   }


   /**
    * Video insert path for source type 1. It uses the insert layout with the media view sized
    * interval × 0.6, hides the text row, and registers the details text, custom layout, config
    * container and root view as clickable.
    */
   private void renderVideoInsert(NativeUnifiedADData ad, GdtAdViewConfig adParam) {
      final VideoOption videoOption = buildVideoOption(false, AUTO_PLAY_POLICY_WIFI, AUTO_PLAY_MUTED);
      RelativeLayout layout = inflateInsertLayout(adParam);

      final MediaView mediaView = layout.findViewById(R.id.gdt_media_view);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
      layoutParams.width = adParam.getInterval();
      // For example, interval 1000 gives a 1000×600 media view; the 0.6 here is fixed and does not
      // come from imageRatio.
      layoutParams.height = (int) (adParam.getInterval() * 0.6);

      AdCloseGroup closeGroup = layout.findViewById(R.id.ad_close_group);
      // The close group is forced visible and gets its own close listener.
      closeGroup.setCloseIsShow(true);
      closeGroup.setOnCloseClickListener(new CloseClickListener(this));

      final TextView tvClickTip = layout.findViewById(R.id.adv_video_details_view);
      final TextView tvClose = layout.findViewById(R.id.adv_close);

      // The adv_close view may be absent from this layout, so it is null-checked before the
      // listener is set.
      if (null != tvClose) {
         tvClose.setOnClickListener(new DefaultClickListener(this));
      }

      View rlLayout = layout.findViewById(R.id.rl_ad_layout);
      // The image-insert text row is hidden because the video variant uses the video_* title,
      // description and icon views.
      rlLayout.setVisibility(View.GONE);

      LinearLayout customLayout = layout.findViewById(R.id.custom_container);

      NativeAdContainer adContainer = layout.findViewById(R.id.native_ad_container);
      FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
      layoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
      List<View> clickViews = new ArrayList<>();
      clickViews.add(tvClickTip);
      clickViews.add(customLayout);
      clickViews.add(adParam.getContainer());
      clickViews.add(adParam.getRootView());

      ad.bindAdToView(weakReference.get(), adContainer, layoutParam, clickViews);
      ImageView ivIcon = layout.findViewById(R.id.video_icon);
      TextView tvTitle = layout.findViewById(R.id.video_adtitle);
      TextView tvDesc = layout.findViewById(R.id.video_desc);

      // Here the compliance fields sit in the ad_layout_child_compliance_top child.
      NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
      if (null != appMiitInfo) {
         View adComplianceLayoutTop = layout.findViewById(R.id.ad_layout_child_compliance_top);
         RelativeLayout rl = adComplianceLayoutTop.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adComplianceLayoutTop.findViewById(R.id.ad_code);
         final TextView adPerm = adComplianceLayoutTop.findViewById(R.id.ad_perm);
         final TextView adPrivacy = adComplianceLayoutTop.findViewById(R.id.ad_privacy);
         TextView adCompany = adComplianceLayoutTop.findViewById(R.id.ad_company);

         adCode.setText(appMiitInfo.getVersionName());
         adPerm.setText("权限列表");
         adPrivacy.setText("隐私政策");

         TextView adType = layout.findViewById(R.id.ad_type);
         adType.setText("WADC广告");

         adCompany.setText(appMiitInfo.getAuthorName());

         adPrivacy.setOnClickListener(new PrivacyClickListener(this, appMiitInfo));


         adPerm.setOnClickListener(new PermissionClickListener(this, appMiitInfo));

      } else {
         View adComplianceLayoutTop = layout.findViewById(R.id.ad_layout_child_compliance_top);
         RelativeLayout rl = adComplianceLayoutTop.findViewById(R.id.rl_compliance);
         rl.setVisibility(View.VISIBLE);
         TextView adCode = adComplianceLayoutTop.findViewById(R.id.ad_code);
         TextView adPerm = adComplianceLayoutTop.findViewById(R.id.ad_perm);
         TextView adPrivacy = adComplianceLayoutTop.findViewById(R.id.ad_privacy);
         TextView adCompany = adComplianceLayoutTop.findViewById(R.id.ad_company);

         adCode.setVisibility(View.GONE);
         adPerm.setVisibility(View.GONE);
         adPrivacy.setVisibility(View.GONE);
         adCompany.setVisibility(View.GONE);

         TextView adType = layout.findViewById(R.id.ad_type);
         adType.setText("WADC广告");
      }

      // The image is loaded into the video icon view only when the URL is non-empty.
      if (!TextUtils.isEmpty(ad.getImgUrl())) {
         RequestBuilder<Bitmap> asBitmap = Glide.with(weakReference.get().getApplicationContext()).asBitmap();
         asBitmap.load(ad.getImgUrl()).into(ivIcon);
      }

      tvTitle.setText(ad.getTitle());
      tvDesc.setText(ad.getDesc());

      ad.bindMediaView(mediaView, videoOption, new VideoMediaListener(this));
      adData.setNativeAdEventListener(new AdEventListener(this));

   }

   /**
    * On exposure, starts the scale animation on the details view inside the exposed view; a null
    * view skips it.
    */
   @Override
   public void onExposure(Object o, View view) {
      super.onExposure(o, view);
      if (null != view) {
         final TextView adDV = view.findViewById(R.id.adv_video_details_view);
         setScaleAnimation(adDV);
      }

   }

   /**
    * Only delegates to the base class.
    */
   @Override
   public void onClick(Object o, View view) {
      super.onClick(o, view);
   }

   /**
    * Destroys the current ad and clears both the loader and the ad reference. Any later render
    * call would then find adData null.
    */
   @Override
   public void onCleared() {
      unifiedAd = null;
      if (null != adData) {
         adData.destroy();
      }
      adData = null;
   }
}
