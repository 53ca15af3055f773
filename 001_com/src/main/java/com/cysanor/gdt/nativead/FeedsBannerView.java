/*
 * Builds a banner for one native unified ad. The ad-taking constructor picks an image height by
 * scene, inflates the banner layout into this view, looks up its children and then calls bindData.
 * bindData registers the container and its content area with the SDK, then lays out either a video
 * variant or one of two image variants. It then fills in the title, description and call-to-action
 * text. The three framework constructors inflate nothing, so the view fields stay null on those
 * paths.
 */
package com.cysanor.gdt.nativead;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gdtsdk.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import com.cysanor.ad.util.AdViewUtils;

/**
 * Banner
 */

public class FeedsBannerView extends RelativeLayout implements View.OnClickListener {


    private NativeAdContainer adContainer;
    private MediaView mediaView;
    private TextView clickText;
    private RelativeLayout contentLayout;
    private ImageView adImage;
    private ImageView iconView;
    private TextView titleText;
    private TextView descText;
    private View rootView;
    private TextView extraText;
    private View extraView;
    private LinearLayout titleDescLayout;
    private ImageView signIcon;
    private VideoOption videoOption;
    /**
     * Pixel height of the banner media, from which bindData derives every video and icon size.
     */
    private int imageHeight;

    public FeedsBannerView(Context context) {
        super(context);
    }

    public FeedsBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedsBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeedsBannerView(Context context, Object ad, VideoOption videoOption, String sceneId, View extraView) {
        super(context);
        // Scene "GG-30" takes the insert-height dimension, and any other scene id, null included,
        // takes the regular banner height.
        if (TextUtils.equals(sceneId, "GG-30")) {
            this.imageHeight = getContext().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.banner_ad_insert_height);
        } else {
            this.imageHeight = getContext().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.banner_ad_height);
        }
        this.videoOption = videoOption;
        this.extraView = extraView;
        // With attachToRoot true, the inflated layout is added under this view and rootView is
        // this view itself, so the lookups below search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_zxr2_banner_view, this, true);
        adContainer = rootView.findViewById(R.id.native_ad_container);
        mediaView = rootView.findViewById(R.id.gdt_media_view_banner);
        clickText = rootView.findViewById(R.id.ad_txt_click);
        titleDescLayout = rootView.findViewById(R.id.lp_tiltle_dec);
        // contentLayout is looked up inside adContainer and is the only view getClickViews hands
        // to the SDK.
        contentLayout = adContainer.findViewById(R.id.laout);
        adImage = rootView.findViewById(R.id.iv_ad);
        iconView = rootView.findViewById(R.id.banner_img_icon);
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        titleText = rootView.findViewById(R.id.banner_txt_title);
        descText = rootView.findViewById(R.id.banner_txt_dec);
        // The icon starts at 45dp square. Both image branches of bindData replace this size, while
        // the video branch hides the icon.
        iconLayoutParams.height = AdViewUtils.dpToPx(context, 45);
        iconLayoutParams.width = AdViewUtils.dpToPx(context, 45);
        descText.setSingleLine(true);
        descText.setMaxLines(1);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        signIcon = rootView.findViewById(R.id.img_gdt_sign);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // Binding runs last, so every view field above is already assigned when bindData reads it.
        bindData(ad);
    }

    /**
     * 绑定数据
     * @param ad
     */
    public void bindData(Object ad) {
        // Default call-to-action text, replaced by the download string for app ads.
        String clickText = getContext().getResources().getString(R.string.ad_view_details);
        if (ad != null) {
            if (adImage != null) {
                adImage.setVisibility(View.VISIBLE);
            }
            // The cast throws ClassCastException if ad is any other type.
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) ad;
            // Zero-size params gravitated top-right and 54dp down are passed to bindAdToView
            // together with the container and the click views.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    0, 0
            );
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.topMargin = AdViewUtils.dpToPx(getContext(), 54);
            nativeUnifiedADData.bindAdToView(getContext(), getmContainer(), layoutParams, getClickViews());
            // Video ads show the media view, place the title/description block to its right and
            // pin the sign icon to the media view's bottom-right corner.
            if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                mediaView.setVisibility(View.VISIBLE);
                LayoutParams titleDescParams = (LayoutParams) titleDescLayout.getLayoutParams();
                titleDescParams.addRule(RIGHT_OF, R.id.gdt_media_view_banner);
                RelativeLayout.LayoutParams gdtParams = (RelativeLayout.LayoutParams) signIcon.getLayoutParams();
                gdtParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.gdt_media_view_banner);
                gdtParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.gdt_media_view_banner);
                LayoutParams videoParams = (LayoutParams) mediaView.getLayoutParams();
                iconView.setVisibility(View.GONE);
                videoParams.height = imageHeight;
                // This keeps a 690:388 aspect ratio, so an imageHeight of 194px gives 690*194/388
                // = 345px. Multiplying first means the integer division truncates only once.
                videoParams.width = 690 * imageHeight / 388;
                nativeUnifiedADData.bindMediaView(mediaView, videoOption, new FeedsBannerMediaListener(this));
                // The event listener is attached only in the video branch, and neither image
                // branch sets one.
                nativeUnifiedADData.setNativeAdEventListener(new FeedsBannerEventListener(this));
            } else {
                // If the title, description or icon URL is empty, the icon view becomes a
                // full-width image of imageHeight, the text and button are hidden, and the SDK
                // fills the image.
                if (TextUtils.isEmpty(nativeUnifiedADData.getTitle())
                        || TextUtils.isEmpty(nativeUnifiedADData.getDesc())
                        || TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
                    // New params discard the constructor's 45dp size and any RelativeLayout rules
                    // the layout gave the icon.
                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                    iconView.setLayoutParams(params);
                    this.clickText.setVisibility(View.GONE);
                    titleDescLayout.setVisibility(View.GONE);
                    List<ImageView> list = new ArrayList<>();
                    list.add(iconView);
                    nativeUnifiedADData.bindImageViews(list, 0);
                } else {
                    // Complete ads keep the text and load the icon URL at a 2:1 size, so an
                    // imageHeight of 194px gives a 388x194 icon.
                    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    iconParams.height = imageHeight;
                    iconParams.width = 2 * imageHeight;
                    String src = nativeUnifiedADData.getIconUrl();
                    // Glide is bound to the application context, so the load does not follow this
                    // view's activity lifecycle.
                    Glide.with(getContext()
                            .getApplicationContext())
                            .load(src)
                            .into(iconView);

                }

            }
            // Title and description are set on every branch, even when their layout was hidden
            // above.
            String title = nativeUnifiedADData.getTitle();
            String desc = nativeUnifiedADData.getDesc();

            if (nativeUnifiedADData.isAppAd()) {
                clickText = getContext().getResources().getString(R.string.ad_download);
            }

            this.titleText.setText(title);
            this.descText.setText(desc);

            // this.clickText is the TextView field, which the local string clickText shadows
            // within this method.
            if (null != this.clickText) {
                this.clickText.setText(clickText);
            }

        }
    }


    /**
     * Returns the NativeAdContainer that bindData registers with the SDK.
     */
    public NativeAdContainer getmContainer() {
        return adContainer;
    }

    public ImageView getmIcon() {
        return iconView;
    }

    public void release() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The list is empty if contentLayout was not found, and otherwise holds just that view.
     */
    public List<View> getClickViews() {
        List<View> clickViews = new ArrayList<>();

        if (null != contentLayout) {
            clickViews.add(contentLayout);
        }
        return clickViews;
    }

}
