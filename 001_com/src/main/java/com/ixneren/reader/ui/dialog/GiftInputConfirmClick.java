package com.ixneren.reader.ui.dialog;

import android.view.View;

/**
 * The confirm tap of GiftInputCountDialog: the typed count goes to the dialog's listener and the
 * dialog closes.
 */
class GiftInputConfirmClick implements View.OnClickListener {
    final GiftInputCountDialog dialog;

    GiftInputConfirmClick(GiftInputCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int count = GiftInputTextWatcher.count(dialog.inputView.getText());
        if (count <= 0) {
            return;
        }
        if (dialog.listener != null) {
            dialog.listener.onInputCount(count);
        }
        dialog.dismiss();
    }
}
