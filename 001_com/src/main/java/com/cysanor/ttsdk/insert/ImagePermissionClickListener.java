package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The permission list link in the compliance row of the image layout; it works as
 * {@link GeneralPermissionClickListener}.
 */
class ImagePermissionClickListener extends GeneralPermissionClickListener {
    ImagePermissionClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
