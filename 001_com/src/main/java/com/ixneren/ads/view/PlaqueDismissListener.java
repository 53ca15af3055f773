package com.ixneren.ads.view;

import android.widget.PopupWindow;

/**
 * Dismissal of the plaque popup: drops its activity and ad, then tells the caller's listener.
 */
class PlaqueDismissListener implements PopupWindow.OnDismissListener {

    final PlaqueAdPopup popup;
    final PopupWindow.OnDismissListener listener;

    PlaqueDismissListener(PlaqueAdPopup popup, PopupWindow.OnDismissListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        popup.activity = null;
        popup.advertData = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
