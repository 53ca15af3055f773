package com.zalratec.view;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the role name field: the confirm button is enabled once both names are filled. */
class RoleNameTextWatcher implements TextWatcher {
    final ReplaceNameWindow window;

    RoleNameTextWatcher(ReplaceNameWindow window) {
        this.window = window;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        window.updateConfirmButton();
    }
}
