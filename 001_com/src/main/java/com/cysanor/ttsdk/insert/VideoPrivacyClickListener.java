package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

/**
 * The privacy policy link in the compliance row of the video layout; it works as
 * {@link GeneralPrivacyClickListener}.
 */
class VideoPrivacyClickListener extends GeneralPrivacyClickListener {
    VideoPrivacyClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        super(renderer, listener, info);
    }
}
