/*
 * Click handler for a ReadMenu's add-to-shelf action: it adds the book through the reader
 * controller with argument 2, then notifies the menu through onAddedToBookRack, and records the
 * click for analytics.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReadMenuClickListener implements View.OnClickListener {
    final ReadMenu readMenu;

    ReadMenuClickListener(ReadMenu readMenu) {
        this.readMenu = readMenu;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ReaderController.getInstance().addBookRack2( 2);
        this.readMenu.onAddedToBookRack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
