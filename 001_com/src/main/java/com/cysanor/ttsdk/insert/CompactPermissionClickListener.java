package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The permission list link in the compliance row of the compact layout; it works as
 * {@link GeneralPermissionClickListener}.
 */
class CompactPermissionClickListener extends GeneralPermissionClickListener {
    CompactPermissionClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
