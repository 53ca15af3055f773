/*
 * Runs when the top menu's download button is clicked, and opens the download screen through
 * ReaderController with the button's label.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuListener;

class DownloadClickAction implements MenuListener {
    final TopMenuView topMenu;

    DownloadClickAction(TopMenuView menu){
        topMenu = menu;
    }
    @Override
    public void onAction() {
        ReaderController.getInstance().startDownloadActivity("下载");
    }
}
