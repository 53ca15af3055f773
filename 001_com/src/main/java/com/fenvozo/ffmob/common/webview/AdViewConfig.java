package com.fenvozo.ffmob.common.webview;

import com.fenvozo.ffmob.common.AdType;

/**
 * What a web ad view tells its page: app id, position id and ad type.
 */
public interface AdViewConfig {
    String getPosId();

    String getAppId();

    AdType getAdType();
}
