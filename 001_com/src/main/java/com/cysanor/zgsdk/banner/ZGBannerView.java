/*
 * Renders a fusion-SDK native ad as a fixed-size banner inside a RelativeLayout. The ad-taking
 * constructor records the banner size, inflates the layout, looks up the child views and then
 * calls bindAd. bindAd casts the object to NativeAd and picks one of three styles: an embedded
 * video for creative type 4, a row of three images when the ad has at least three image URLs, or
 * one image otherwise. Title and description text are set after every style is built.
 */
package com.cysanor.zgsdk.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.cysanor.zgsdk.R;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.model.VideoOption;

public class ZGBannerView extends RelativeLayout {


    /**
     * Public child views found in the inflated layout; only the ad-taking constructor fills them.
     */
    public FrameLayout videoPlayLayout;
    public ImageView iconView;
    public TextView titleView, descView;
    public View contentView;
    public TextView clickText,adLabel;
    /**
     * Banner size in pixels, read by bindAd to size the video frame and the image group, so it
     * must be set before bindAd runs.
     */
    public int bannerWidth;
    public int bannerHeight;

    public LinearLayout groupLayout;

    /**
     * The XML constructors inflate nothing, so every child-view field stays null here.
     */
    public ZGBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZGBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * height sizes the icon and later the video frame; width is used only by the three-image
     * style. result must be a NativeAd or null, because bindAd casts it.
     */
    public ZGBannerView(Context context, Object result, Object adDivierObj, int height, int width) {
        super(context);
        this.bannerHeight = height;
        this.bannerWidth = width;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.adv_zg_banner_layout, this, true);

        videoPlayLayout = contentView.findViewById(R.id.ad_video_play_layout);
        groupLayout = contentView.findViewById(R.id.ad_group_layout);
        adLabel =  contentView.findViewById(R.id.iv_ad);
        clickText = contentView.findViewById(R.id.ad_txt_click);
        iconView = contentView.findViewById(R.id.banner_img_icon);
        titleView = contentView.findViewById(R.id.banner_txt_title);
        descView = contentView.findViewById(R.id.banner_txt_dec);

        // The icon takes the banner height; this edits its layout params before the view is laid
        // out.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        params.height = height;

        // Keeps the description to one line, ending in an ellipsis when too long.
        descView.setSingleLine(true);
        descView.setMaxLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        bindAd(result);
    }

    public void bindAd(final Object object) {
        // A null ad leaves the inflated layout as it is.
        if (object != null) {
            if(null != adLabel){
                adLabel.setVisibility(VISIBLE);
            }
            NativeAd nativeAd = (NativeAd) object;
            // Only this creative type takes the video path; every other type takes the image path.
            if(nativeAd.getCreativeType() == 4){
                //视频
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayLayout.getLayoutParams();
                // The width comes from the height so the frame is wider than tall, roughly 16:9.
                // For example, a height of 100 gives 100 / 0.56 = 178.57, cut to 178.
                params.width = (int) (bannerHeight/0.56);
                videoPlayLayout.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);

                // Muted autoplay is set for both the banner and the detail page. It is applied to
                // the ad before its video view is requested.
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayPolicy(1)
                        .setAutoPlayMuted(true)
                        .setDetailPageMuted(true)
                        .build();
                nativeAd.setVideoOption(videoOption);

                View videoView = nativeAd.getVideoView();
                videoPlayLayout.addView(videoView);
            }else {
                iconView.setVisibility(VISIBLE);
                videoPlayLayout.setVisibility(GONE);
                // Only the first three URLs are used, even when the ad has more.
                if(nativeAd.getImageUrls().size() >= 3){
                    //三张组图样式
                    groupLayout.setVisibility(VISIBLE);
                    // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                    iconView.setVisibility(INVISIBLE);
                    final int itemHeight = bannerHeight ;
                    final int leftW = bannerWidth / 3;
                    // Any remainder from the division goes to the right image. For example, width
                    // 1000 gives left widths of 333 each and a right width of 334.
                    final int rightW = bannerWidth - leftW * 2;
                    groupLayout.getLayoutParams().width = bannerWidth;
                    groupLayout.getLayoutParams().height = bannerHeight;

                    ImageView imageViewLeft1 = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParamsLeft1 = new LinearLayout.LayoutParams(leftW, itemHeight);
                    imageViewLeft1.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The cast requires the view's context to be an Activity. Tying Glide to the
                    // Application means these loads follow the app lifecycle rather than the
                    // Activity's.
                    RequestBuilder<Bitmap> raquestBuilder1 = Glide.with(((Activity)getContext()).getApplication()).asBitmap();
                    raquestBuilder1.load(nativeAd.getImageUrls().get(0));
                    //加载图片
                    raquestBuilder1.into(imageViewLeft1);
                    groupLayout.addView(imageViewLeft1,layoutParamsLeft1);

                    ImageView imageViewLeft2 = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParamsLeft2 = new LinearLayout.LayoutParams(leftW, itemHeight);
                    imageViewLeft2.setScaleType(ImageView.ScaleType.FIT_XY);
                    RequestBuilder<Bitmap> raquestBuilder2 = Glide.with(((Activity)getContext()).getApplication()).asBitmap();
                    raquestBuilder2.load(nativeAd.getImageUrls().get(1));
                    //加载图片
                    raquestBuilder2.into(imageViewLeft2);
                    groupLayout.addView(imageViewLeft2,layoutParamsLeft2);

                    ImageView imageViewRight = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(rightW, itemHeight);
                    imageViewRight.setScaleType(ImageView.ScaleType.FIT_XY);
                    RequestBuilder<Bitmap> raquestBuilder3 = Glide.with(((Activity)getContext()).getApplication()).asBitmap();
                    raquestBuilder3.load(nativeAd.getImageUrls().get(2));
                    //加载图片
                    raquestBuilder3.into(imageViewRight);
                    groupLayout.addView(imageViewRight,layoutParamsRight);


                    // The three images fill the banner, so the text views and the click label are
                    // hidden.
                    titleView.setVisibility(GONE);
                    descView.setVisibility(GONE);
                    clickText.setVisibility(GONE);
                }else {
                    //取小图，否则取大图或第一张图片
                    String imgUrl = nativeAd.getIconUrl();
                    if (TextUtils.isEmpty(imgUrl)) {
                        //大图
                        imgUrl = nativeAd.getImageUrl();
                        if(TextUtils.isEmpty(imgUrl)){
                            imgUrl = nativeAd.getImageUrls().get(0);
                        }
                    }
                    Glide.with(getContext().getApplicationContext()).load(imgUrl).into(iconView);
                }
            }


            // Text is set for every style, including the three-image style, where these views are
            // hidden.
            String title = nativeAd.getTitle();
            String desc = nativeAd.getDesc();
            titleView.setText(title);
            descView.setText(desc);
        }
    }

    public View getmContentView() {
        return contentView;
    }

    /**
     * This swaps only the stored reference; the children this view shows do not change.
     */
    public void setmContentView(View mContentView) {
        this.contentView = mContentView;
    }
}
