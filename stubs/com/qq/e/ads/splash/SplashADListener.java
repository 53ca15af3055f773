// Stand-in for the Tencent GDT ad SDK: splash ad events.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    default void onADLoaded(long expireTimestamp) {
    }
}
