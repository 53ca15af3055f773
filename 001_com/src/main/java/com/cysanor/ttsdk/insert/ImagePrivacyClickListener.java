package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The privacy policy link in the compliance row of the image layout; it works as
 * {@link GeneralPrivacyClickListener}.
 */
class ImagePrivacyClickListener extends GeneralPrivacyClickListener {
    ImagePrivacyClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
