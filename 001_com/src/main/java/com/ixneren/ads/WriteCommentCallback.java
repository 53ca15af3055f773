package com.ixneren.ads;

import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.ads.bean.InitAdConfigBean;

/**
 * Answer of fetchInitAdConfig: the per-SDK init settings (enabled flag, ...). Only code 0 replaces
 * the settings AdConfigManager holds.
 */
class WriteCommentCallback extends JsonCallback<InitAdConfigBean> {

    @Override
    public void onSuccess(Response<InitAdConfigBean> response) {
        InitAdConfigBean bean = response.body();
        if (bean != null && bean.getCode() == 0) {
            AdConfigManager.getInstance().updateInitConfig(bean);
        }
    }
}
