/*
 * Routes clicks from the close button and the template image, both held by a shared
 * TemplateDialogParams, to its positiveListener and negativeListener respectively. A click is
 * dropped when the weakly held dialog has been collected or that listener is unset.
 */
package com.ixneren.reader.ui.view.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final TemplateDialogParams host;

    ButtonClickListener(TemplateDialogParams mlgDialogBuilder) {
        this.host = mlgDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        if (v == this.host.closeButton) {
            if (this.host.dialogRef.get() == null)
                return;
            if (this.host.positiveListener != null)
                this.host.positiveListener.onPositiveClick(this.host.dialogRef.get());
        } else if (v == this.host.templateImage) {
            if (this.host.dialogRef.get() == null)
                return;
            if (this.host.negativeListener != null)
                this.host.negativeListener.onPositiveClick(this.host.dialogRef.get());
        }
    }
}
