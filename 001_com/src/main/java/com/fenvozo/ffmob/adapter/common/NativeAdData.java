package com.fenvozo.ffmob.adapter.common;

import android.view.View;

import java.util.List;

/**
 * One native ad item handed to the app: texts and images to draw, plus click and exposure hooks
 * the app calls on the views it built. Adapters written against either version of this type
 * (getCtaText/getTmid/getExtra with onClick/onExpose, or getButtonText/getExtraInfo/getExtraData
 * with onClicked/onExposed) fit it; the members an adapter does not supply answer null or do
 * nothing.
 */
public interface NativeAdData {

    String getTitle();

    String getDesc();

    String getIcon();

    String getImageUrl();

    List<String> getImgList();

    String getName();

    String getSource();

    default String getCtaText() {
        return null;
    }

    default String getButtonText() {
        return getCtaText();
    }

    default String getTmid() {
        return null;
    }

    default String getExtra() {
        return null;
    }

    default String getExtraInfo() {
        return null;
    }

    default String getExtraData() {
        return null;
    }

    /**
     * Called by the app when the user taps the ad's view.
     */
    default void onClick(View view) {
        onClicked(view);
    }

    /**
     * Called by the app when the ad's view is shown.
     */
    default void onExpose(View view) {
        onExposed(view);
    }

    default void onClicked(View view) {
    }

    default void onExposed(View view) {
    }
}
