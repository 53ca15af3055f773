package com.ixneren.ads;

import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.readerapi.entity.ShieldData;

/**
 * Answer of fetchShieldConfig: the slot ids that must not be requested, cached under "ad_shield"
 * where isAdBlockedByConfig reads them.
 */
class LoadMoreDetailsCallback extends JsonCallback<ShieldData> {

    @Override
    public void onSuccess(Response<ShieldData> response) {
        ShieldData data = response.body();
        if (data != null && data.getData() != null) {
            AdManager.getAdCacheManager().putObject("ad_shield", data);
        }
    }
}
