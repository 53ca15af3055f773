/*
 * Ad-base subclass that, after the base load step, binds the native unified ad held in the
 * holder's tag to the holder's views. It sets a fixed title text, loads the ad's icon URL into the
 * image view and registers the action view with the SDK as the ad container, with the main view as
 * the only click target. SDK events then go to ViewEventListener, which reports them through
 * iAdBase.
 */
package com.cysanor.gdt.nativead;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.fade.AdBase;
import ad.loader.gdt.GdtNativeAdHolder;
import com.cysanor.ad.util.AdViewUtils;

public class NativeFeedAd extends AdBase {

  @Override
  protected void loadAD() {
    super.loadAD();

    bindAd((GdtNativeAdHolder) mBaseParam);

  }

  @Override
  public void onCleared() {

  }

  private void bindAd(GdtNativeAdHolder holder) {

    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) holder.getTag();
    // A holder with no ad in its tag is left untouched.
    if (nativeUnifiedADData == null) {
      return;
    }

    holder.getTitleView().setText("广点通");

    holder.getImageView().setVisibility(View.VISIBLE);
    Glide.with(weakReference.get())
        .load(nativeUnifiedADData.getIconUrl())
        .into(holder.getImageView());

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        0, 0
    );

    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
    layoutParams.topMargin = AdViewUtils.dpToPx(weakReference.get(), 54);

    // The action view must be a NativeAdContainer, or the cast throws.
    NativeAdContainer adContainer = (NativeAdContainer) holder.getActionView();
    List<View> clickList = new ArrayList<>();
    clickList.add(holder.getMainView());

    nativeUnifiedADData.bindAdToView(weakReference.get(), adContainer, layoutParams, clickList);
    // The listener is attached after bindAdToView, once the container is registered.
    nativeUnifiedADData.setNativeAdEventListener(new ViewEventListener(this));
  }
}
