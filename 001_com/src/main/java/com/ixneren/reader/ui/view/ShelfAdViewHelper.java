package com.ixneren.reader.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.image.GlideLoader;
import com.ixneren.ads.bean.AdvertData;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad tile of the shelf grid: the book tile's layout inside a GDT native container, to which a
 * GDT self-rendered ad ("GDT_ZXR") binds its clicks and exposure.
 */
class ShelfAdViewHelper {

    static View createAdItemView(Context context, ViewGroup parent) {
        NativeAdContainer container = new NativeAdContainer(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.shelf_book_gird_item_layout, container, true);
        return container;
    }

    /**
     * The container a native ad is bound to, or null when the tile has none.
     */
    static View findAdView(View itemView) {
        return itemView instanceof NativeAdContainer ? itemView : null;
    }

    /**
     * Shows the GDT ad's title and icon and binds the tile's content as its click area.
     */
    static void bindZxrAd(Context context, AdvertData advertData, TextView nameText, ImageView adLogoImage,
                          LinearLayout containerLayout, View adView) {
        if (!(advertData.getExtra() instanceof NativeUnifiedADData) || !(adView instanceof NativeAdContainer)) {
            return;
        }
        NativeUnifiedADData ad = (NativeUnifiedADData) advertData.getExtra();
        nameText.setText(ad.getTitle());
        adLogoImage.setVisibility(View.VISIBLE);
        GlideLoader.forView(adLogoImage).loadUrlDefault(ad.getIconUrl());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(containerLayout);
        ad.bindAdToView(context, (NativeAdContainer) adView, null, clickViews);
    }
}
