package com.cysanor.bd.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.example.bdsdk.R;

/**
 * Baidu feed ad drawn as a banner card (adv_baidu_view): the ad image on top, then icon, title,
 * description and the action text. The image is as wide as the slot (slotIndex, in pixels) and as
 * tall as the banner height of its scene ("GG-30" uses the insert height). BaiduFeedAd adds the
 * card to the slot's container and registers the container for clicks; the action text follows
 * the ad's status through setTextStatus.
 */
public class FeedsBaiduBannerView extends RelativeLayout {

    private ImageView adImage;
    private ImageView iconView;
    private TextView titleText;
    private TextView descText;
    private TextView actionText;

    public FeedsBaiduBannerView(Context context) {
        super(context);
    }

    public FeedsBaiduBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param ad        the NativeResponse to show; anything else (or null) leaves the card empty
     * @param sceneId   the slot's scene, e.g. "GG-30"
     * @param slotIndex the slot width in pixels; 0 keeps the layout's width
     */
    public FeedsBaiduBannerView(Context context, Object ad, String sceneId, int slotIndex) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.adv_baidu_view, this, true);
        adImage = rootView.findViewById(R.id.adimg);
        iconView = rootView.findViewById(R.id.icon);
        titleText = rootView.findViewById(R.id.adtitle);
        descText = rootView.findViewById(R.id.desc);
        actionText = rootView.findViewById(R.id.adv_details_view);

        int imageHeight;
        if (TextUtils.equals(sceneId, "GG-30")) {
            imageHeight = getContext().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.banner_ad_insert_height);
        } else {
            imageHeight = getContext().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.banner_ad_height);
        }
        ViewGroup.LayoutParams imageParams = adImage.getLayoutParams();
        if (slotIndex > 0) {
            imageParams.width = slotIndex;
        }
        imageParams.height = imageHeight;
        adImage.setLayoutParams(imageParams);

        if (ad instanceof NativeResponse) {
            bindData((NativeResponse) ad);
        }
    }

    private void bindData(NativeResponse response) {
        titleText.setText(response.getTitle());
        descText.setText(response.getDesc());
        if (!TextUtils.isEmpty(response.getImageUrl())) {
            Glide.with(getContext().getApplicationContext()).load(response.getImageUrl()).into(adImage);
        } else {
            adImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(response.getIconUrl())) {
            Glide.with(getContext().getApplicationContext()).load(response.getIconUrl()).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        setTextStatus(response);
    }

    /**
     * Shows the ad's current action text (for example a download ad's progress or "install"),
     * or "查看详情" when the ad gives none.
     */
    public void setTextStatus(NativeResponse response) {
        if (actionText == null || response == null) {
            return;
        }
        String text = response.getActButtonString();
        actionText.setText(TextUtils.isEmpty(text) ? "查看详情" : text);
    }
}
