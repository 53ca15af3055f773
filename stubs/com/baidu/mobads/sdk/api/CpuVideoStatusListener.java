// Stand-in for the Baidu Mobads ad SDK: playback events of a content-feed video view.
package com.baidu.mobads.sdk.api;

public interface CpuVideoStatusListener {
    void onFullscreenBtnClicked();

    void onPlayLoading();

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onPlayCompletion();

    void onPlayError(String reason);
}
