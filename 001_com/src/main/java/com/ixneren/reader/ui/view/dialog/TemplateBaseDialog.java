package com.ixneren.reader.ui.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment of the server-configured popups: it shows the content view its
 * TemplateDialogParams hold, with their gravity, dim amount, animation and cancel rules. While it
 * is not cancelable the back key is swallowed (TemplateDialogKeyListener).
 */
public class TemplateBaseDialog extends DialogFragment implements TemplateDialogHost {

    final TemplateDialogParams params = new TemplateDialogParams(this);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), params.getThemeResId());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new TemplateDialogKeyListener(this));
        dialog.setCanceledOnTouchOutside(params.isOutsideCancelable());
        setCancelable(params.isCancelable());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = params.getContentView();
        if (view == null) {
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        params.show(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = params.getGravity();
        lp.dimAmount = params.getDimAmount();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (params.getWindowAnimations() > 0) {
            lp.windowAnimations = params.getWindowAnimations();
        }
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int horizontal = params.getMarginHorizontal();
        int vertical = params.getMarginVertical();
        window.getDecorView().setPadding(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
