/*
 * Receives advert results from AdManager and passes a list result straight to the owning
 * AdLoader's showAdList. A single advert delivered through onAdvert is ignored.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager;

import java.util.ArrayList;

/**
 * 广告数据拉取回调。
 * <p>
 * 收到广告列表时交由 owner 展示。
 * </p>
 */
class AdLoadCallback implements AdManager.AdvertListCallback {

    /** 外层广告加载器引用。 */
    final AdLoader owner;

    AdLoadCallback(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdvertList(ArrayList<AdvertData> advertDatas) {
        owner.showAdList(advertDatas);
    }

    @Override
    public void onAdvert(AdvertData advertData) {
    }
}
