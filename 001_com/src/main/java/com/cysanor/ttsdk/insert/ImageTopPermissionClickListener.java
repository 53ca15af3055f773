package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The permission list link in the compliance row of the top-image layout; it works as
 * {@link GeneralPermissionClickListener}.
 */
class ImageTopPermissionClickListener extends GeneralPermissionClickListener {
    ImageTopPermissionClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
