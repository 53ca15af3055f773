/*
 * Keeps a fetched ad list on the cache-cleaning manager only when the first entry has a non-empty
 * id equal to the manager's adPositionId and is visible. Null, empty or mismatched lists leave the
 * previous adData unchanged, and single-ad callbacks are ignored.
 */
package com.zalratec.manager;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager.AdvertListCallback;

import java.util.ArrayList;

class CleanBookCacheAdListener implements AdvertListCallback {
    final ChapterCleanBookCacheManager manager;

    CleanBookCacheAdListener(ChapterCleanBookCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdvert(AdvertData advertdata) {
    }

    @Override
    public void onAdvertList(ArrayList<AdvertData> arraylist) {
        // Only the first entry is checked; later entries are stored without any check.
        if (arraylist != null && arraylist.size() > 0
                && !TextUtils.isEmpty(arraylist.get(0).getAdvId())
                && arraylist.get(0).getAdvId().equals(manager.adPositionId)
                && arraylist.get(0).isVisiable()) {
            manager.adData = arraylist;
        }
    }
}
