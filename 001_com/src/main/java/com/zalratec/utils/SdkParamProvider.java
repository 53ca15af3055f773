/*
 * Implements SdkSettings.ParamSigner: it signs loc and imei with a RequestSigner built from the
 * path and encodes each result through EncryptUtil.
 */
package com.zalratec.utils;

import android.text.TextUtils;

import com.ixneren.reader.ui.core.sign.RequestSigner;
import com.ixneren.reader.util.encrypt.EncryptUtil;
import com.fenvozo.ffmob.SdkSettings;

class SdkParamProvider implements SdkSettings.ParamSigner {

    final AdBannerUtil banner;

    SdkParamProvider(AdBannerUtil util) {
        this.banner = util;
    }

    @Override
    public String[] sign(String path, String loc, String imei) {
        // A null or empty imei returns null. If signing or encoding throws, an empty array is
        // returned instead of the pair.
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        RequestSigner h = new RequestSigner(path);
        String[] p = new String[0];
        try {
            p = new String[]{EncryptUtil.encode(h.sign(loc)), EncryptUtil.encode(h.sign(imei))};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

}
