/*
 * Share callback for the H5 host that only logs when a share result arrives; start, error and
 * cancel are ignored.
 */
package com.ixneren.reader.ui.util;

import com.common.util.LogUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class UmengShareListener implements UMShareListener {
    final H5Android host;
    UmengShareListener(H5Android android){
        this.host = android;
    }
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        LogUtil.d(H5Android.TAG, "Result SHARE_MEDIA--->>>>");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }



}
