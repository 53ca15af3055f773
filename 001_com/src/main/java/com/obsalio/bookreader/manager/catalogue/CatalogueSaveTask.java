/*
 * Serializes a volume list with the owner's Gson and stores the JSON under the owner's book id. It
 * then installs the volumes, and only after that sets the owner's ready flag, so a reader that
 * sees ready also sees the chapters.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.utils.CatalogueStore;

import java.util.List;

class CatalogueSaveTask implements Runnable {
    final JsonCatalogue owner;
    final List volumes;

    CatalogueSaveTask(JsonCatalogue owner, List volumes) {
        this.owner = owner;
        this.volumes = volumes;
    }

    @Override
    public void run() {
        String json = owner.gson.toJson(volumes);
        CatalogueStore.save(owner.bookId, json);
        owner.setVolumes(volumes);
        owner.ready = true;
    }
}
