package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The permission list link in the compliance row of the video component layout; it works as
 * {@link GeneralPermissionClickListener}.
 */
class VideoCompPermissionClickListener extends GeneralPermissionClickListener {
    VideoCompPermissionClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
