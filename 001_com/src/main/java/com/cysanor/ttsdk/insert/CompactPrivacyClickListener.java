package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The privacy policy link in the compliance row of the compact layout; it works as
 * {@link GeneralPrivacyClickListener}.
 */
class CompactPrivacyClickListener extends GeneralPrivacyClickListener {
    CompactPrivacyClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
