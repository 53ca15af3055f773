/*
 * Swallows the back key's down event while the wrapped TemplateBaseDialog is not cancelable. Every
 * other key, and back when cancelable, returns false so default dialog handling still runs.
 */
package com.ixneren.reader.ui.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class TemplateDialogKeyListener implements DialogInterface.OnKeyListener {
    final TemplateBaseDialog dialog;

    TemplateDialogKeyListener(TemplateBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!this.dialog.isCancelable()) {
                return true;
            }
        }
        return false;
    }
}
