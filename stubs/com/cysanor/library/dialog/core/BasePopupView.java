// Stand-in for XPopup's BasePopupView (relocated as com.cysanor.library.dialog): a popup whose own layout is shown in a full-window Dialog.
package com.cysanor.library.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.cysanor.library.dialog.XPopup;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private Dialog dialog;
    private View implView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the popup's layout in pixels; 0 for no cap. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the popup's layout in pixels; 0 for no cap. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Where the popup's layout sits in the window. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Once, after the popup's layout is inflated. */
    protected void onCreate() {
    }

    /** Each time the popup is about to show, after onCreate. */
    public void init() {
    }

    /** Each time the popup is about to show, after init. */
    protected void beforeShow() {
    }

    /** After the popup has shown. */
    protected void onShow() {
    }

    /** When the popup goes away. */
    protected void onDismiss() {
    }

    /** After onDismiss, when the popup is gone. */
    protected void doAfterDismiss() {
    }

    /** Whether the popup is drawn in its dark theme. */
    protected boolean isDarkTheme() {
        return false;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                addView(implView);
            }
            onCreate();
        }
        applySize();
        init();
        beforeShow();
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout shade = new FrameLayout(getContext());
        shade.setBackgroundColor(popupInfo.hasShadowBg ? XPopup.getShadowBgColor() : Color.TRANSPARENT);
        shade.setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        setClickable(true);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        shade.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(shade);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            if (popupInfo.autoOpenSoftInput) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
        dialog.show();
        onShow();
        return this;
    }

    private void applySize() {
        if (implView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) implView.getLayoutParams();
        lp.gravity = getPopupGravity();
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && (lp.width < 0 || lp.width > maxWidth)) {
            lp.width = maxWidth;
        }
        int maxHeight = getMaxHeight();
        if (maxHeight > 0 && (lp.height < 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT || lp.height > maxHeight)) {
            lp.height = maxHeight;
        }
        implView.setLayoutParams(lp);
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        View focus = findFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        Dialog d = dialog;
        dialog = null;
        onDismiss();
        if (d.isShowing()) {
            d.dismiss();
        }
        doAfterDismiss();
    }
}
