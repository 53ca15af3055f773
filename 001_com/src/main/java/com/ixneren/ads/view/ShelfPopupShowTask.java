package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.dialog.ShelfBottomDialog;

/**
 * Opens the bookshelf bottom dialog with the ad, two seconds after the ad arrived. Nothing opens
 * when the view has left its window, its activity is finishing, or a dialog is already showing.
 */
class ShelfPopupShowTask implements Runnable {

    final AdvtisementShelfPopupView view;
    final AdvertData advertData;

    ShelfPopupShowTask(AdvtisementShelfPopupView view, AdvertData advertData) {
        this.view = view;
        this.advertData = advertData;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        if (!view.isAttachedToWindow() || view.isDialogShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        view.bottomDialog = new ShelfBottomDialog(context, advertData);
        view.bottomDialog.show();
    }
}
