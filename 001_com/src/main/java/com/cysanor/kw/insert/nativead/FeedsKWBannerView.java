package com.cysanor.kw.insert.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysanor.ad.util.AdSizeConfig;
import com.example.kwad.R;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ads.kw.KwCloseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou native ad as a banner card, for the slots the renderer does not draw in place (every
 * slot other than GG-31 and GG-120). It inflates kw_image_item, binds the ad's image (or its video
 * for video material), icon, app name and description, registers the card for the SDK's click and
 * show reports and reports them, and the close button, to the callback it was given.
 */
public class FeedsKWBannerView extends RelativeLayout {

    private KwCloseListener callback;
    private String slotCode;

    public FeedsKWBannerView(Context context) {
        super(context);
    }

    public FeedsKWBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param adWidth the slot width in pixels; the image is that wide and AdSizeConfig.scaleNarrow
     *                times as tall (0 leaves the layout's own height).
     */
    public FeedsKWBannerView(Context context, KsNativeAd ad, String slotCode, int adWidth, KwCloseListener callback) {
        super(context);
        this.callback = callback;
        this.slotCode = slotCode;
        View card = LayoutInflater.from(context).inflate(R.layout.kw_image_item, this, true);
        bindData(card, ad, adWidth);
    }

    private void bindData(View card, final KsNativeAd ad, int adWidth) {
        if (ad == null) {
            return;
        }
        ImageView image = card.findViewById(R.id.adimg);
        ImageView icon = card.findViewById(R.id.icon);
        TextView title = card.findViewById(R.id.adtitle);
        TextView desc = card.findViewById(R.id.desc);
        TextView details = card.findViewById(R.id.adv_video_details_view);
        View close = card.findViewById(R.id.adv_close_view);

        if (adWidth > 0) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = adWidth;
            params.height = (int) (adWidth * AdSizeConfig.scaleNarrow);
            image.setLayoutParams(params);
        }
        title.setText(ad.getAppName());
        desc.setText(ad.getAdDescription());
        if (ad.getInteractionType() == 1) {
            details.setText("立即下载");
        }
        if (!TextUtils.isEmpty(ad.getAppIconUrl())) {
            Glide.with(getContext().getApplicationContext()).load(ad.getAppIconUrl()).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }

        // Material type 1 is a video: its player view takes the image's place.
        View videoView = null;
        if (ad.getMaterialType() == 1) {
            videoView = ad.getVideoView(getContext(), new KsAdVideoPlayConfig.Builder().dataFlowAutoStart(true).build());
        }
        if (videoView != null && videoView.getParent() == null) {
            FrameLayout holder = new FrameLayout(getContext());
            holder.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(image.getLayoutParams());
            image.setVisibility(View.GONE);
            addView(holder, 0, holderParams);
        } else if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            Glide.with(getContext().getApplicationContext()).load(ad.getImageList().get(0).getImageUrl()).into(image);
        }

        close.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setVisibility(View.GONE);
                if (callback != null) {
                    callback.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        List<View> clickViews = new ArrayList<>();
        clickViews.add(card);
        clickViews.add(details);
        ad.registerViewForInteraction(this, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (callback != null) {
                    callback.onAdClick(slotCode == null ? "" : slotCode);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (callback != null) {
                    callback.onAdShow(ksNativeAd);
                }
            }
        });
        if (callback != null) {
            callback.onRenderSuccess();
        }
    }
}
