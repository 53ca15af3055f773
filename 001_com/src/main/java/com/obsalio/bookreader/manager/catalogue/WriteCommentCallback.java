package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.constant.ReaderEnum;

import java.util.List;

/**
 * The load task of JsonCatalogue.loadVolumes: reads the catalogue stored for the book, rebuilds
 * the volumes and chapters from it and reports whether anything was found.
 */
class WriteCommentCallback implements Runnable {
    final JsonCatalogue owner;
    final JsonCatalogue.ResultCallback callback;

    WriteCommentCallback(JsonCatalogue owner, JsonCatalogue.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<BookVolume> saved = null;
        try {
            saved = owner.readSavedVolumes();
        } catch (RuntimeException e) {
            // A damaged store counts as no catalogue.
            e.printStackTrace();
        }
        boolean found = saved != null && saved.size() > 0;
        if (found) {
            owner.setVolumes(saved);
        }
        owner.ready = true;
        if (callback != null) {
            callback.onResult(found ? ReaderEnum.CatalogueRetrunType.success : ReaderEnum.CatalogueRetrunType.fail);
        }
    }
}
