/*
 * Contract that dialogs expose to callbacks: their context and a dismiss call, plus nested
 * listener types that receive the dialog itself when a button, cancel or item event fires.
 */
package com.ixneren.reader.ui.view.dialog;

import android.content.Context;
import android.view.View;

public interface TemplateDialogHost {

    Context getContext();

    void dismiss();

    public interface ButtonListener {
        void onPositiveClick(TemplateDialogHost dialog);
    }

    public interface DismissListener {
        void onCancel(TemplateDialogHost dialog);
    }

    public interface ViewEventListener {
        void onItemClick(TemplateDialogHost dialog, View view, int position);
    }

}
