// Stand-in for the Pangle (CSJ) ad SDK: whether a request preloads (cache) or loads for display.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
