// Stand-in for the Pangle (CSJ) ad SDK: download progress listener of app-install ads (the placeholders download nothing).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
