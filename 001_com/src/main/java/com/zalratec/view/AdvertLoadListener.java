/*
 * Receives ad list results for a red envelope controller. A list whose first item matches the
 * controller's slot and is visible is stored on the controller and starts its coin timer.
 */
package com.zalratec.view;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager.AdvertListCallback;

import java.util.ArrayList;

class AdvertLoadListener implements AdvertListCallback{
    final RedEnvelopeController owner;
    AdvertLoadListener(RedEnvelopeController redEnvelopeController) {
        this.owner = redEnvelopeController;
    }

    @Override
    public void onAdvertList(ArrayList<AdvertData> list) {

        if (list != null && list.size() != 0) {
            // Only the first item is checked, and null or empty lists are dropped.
            if (!TextUtils.isEmpty(list.get(0).getAdvId()) && list.get(0).getAdvId().equals(owner.adSlotId)) {
                if (list.get(0).isVisiable()) {
                    owner.adList = list;
                    owner.startCoinTimer(list);
                }
            }
        }
    }

    @Override
    public void onAdvert(AdvertData data) {

    }
}
