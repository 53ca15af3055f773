package com.ixneren.reader.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The gift count field of GiftInputCountDialog: confirm is enabled only for a count above zero.
 */
class GiftInputTextWatcher implements TextWatcher {
    final GiftInputCountDialog dialog;

    GiftInputTextWatcher(GiftInputCountDialog dialog) {
        this.dialog = dialog;
    }

    /** The typed count, 0 when the field holds none. */
    static int count(CharSequence text) {
        try {
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.confirmView.setEnabled(count(s) > 0);
    }
}
