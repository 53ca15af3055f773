// Stand-in for the Baidu Mobads ad SDK: font size of content-feed landing pages.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
