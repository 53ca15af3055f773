package com.obsalio.bookreader.readView.pager;

import com.obsalio.bookreader.manager.external.ReaderController;

/**
 * The pagers' question whether an ad position ("top", "title_end", "pager_number_insert" ...) is
 * switched on for the page being drawn; the reader screen answers from its ad policy.
 */
final class BannerLoadCallback {

    private BannerLoadCallback() {
    }

    static boolean isEnabled(String adName) {
        return ReaderController.getInstance().getAdViewShow2(adName);
    }
}
