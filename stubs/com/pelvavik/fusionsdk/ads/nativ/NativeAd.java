// Stand-in for the FusionSDK ad SDK: a self-rendered ad as the app reads it (no loader of it is called, so none is made).
package com.pelvavik.fusionsdk.ads.nativ;

import android.view.View;

import com.pelvavik.fusionsdk.model.VideoOption;

import java.util.List;

public interface NativeAd {
    int getCreativeType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    void setVideoOption(VideoOption option);

    View getVideoView();
}
