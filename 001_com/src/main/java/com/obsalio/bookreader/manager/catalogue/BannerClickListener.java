package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.utils.CatalogueStore;

import java.util.List;

/**
 * The save task of JsonCatalogue.saveVolumesWithCallback: stores the volumes for the book,
 * rebuilds the chapters from them and reports the result (ready is left as it was).
 */
class BannerClickListener implements Runnable {
    final JsonCatalogue owner;
    final List<BookVolume> volumes;
    final JsonCatalogue.ResultCallback callback;

    BannerClickListener(JsonCatalogue owner, List<BookVolume> volumes, JsonCatalogue.ResultCallback callback) {
        this.owner = owner;
        this.volumes = volumes;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean valid = volumes != null && volumes.size() > 0;
        if (valid) {
            CatalogueStore.save(owner.bookId, owner.gson.toJson(volumes));
            owner.setVolumes(volumes);
        }
        if (callback != null) {
            callback.onResult(valid ? ReaderEnum.CatalogueRetrunType.success : ReaderEnum.CatalogueRetrunType.fail);
        }
    }
}
