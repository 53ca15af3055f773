/*
 * Resizes a BaseDialog's container to match its content view after a layout pass. It writes the
 * measured width and height into the dialog's shared layoutParams and remembers them in lastWidth
 * and lastHeight, then unregisters itself once all the needed fields are set, so it acts once per
 * registration.
 */
package com.ixneren.reader.ui.view;

import android.view.ViewTreeObserver;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseDialog dialog;

    DialogLayoutListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (this.dialog.adjustEnabled && this.dialog.contentView != null && this.dialog.container != null && this.dialog.layoutParams != null) {
            int height = this.dialog.contentView.getHeight();
            int width = this.dialog.contentView.getWidth();
            // Skips setLayoutParams when the size equals the last one applied, which avoids an
            // extra relayout.
            if (!(this.dialog.lastHeight == height && this.dialog.lastWidth == width)) {
                this.dialog.layoutParams.width = width;
                this.dialog.layoutParams.height = height;
                this.dialog.container.setLayoutParams(this.dialog.layoutParams);
                this.dialog.lastHeight = height;
                this.dialog.lastWidth = width;
            }
            // Removal happens whether or not the size changed, but only when the guard above
            // passes; if adjustEnabled is false or a view is null, the listener stays registered
            // and checks again on the next layout.
            this.dialog.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
