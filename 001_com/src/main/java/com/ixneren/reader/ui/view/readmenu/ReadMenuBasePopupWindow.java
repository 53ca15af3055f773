package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the reader-style menu popups: keeps the context, lets subclasses set their window
 * animation and find views in their content, and tells them when the popup opens or closes.
 */
public abstract class ReadMenuBasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    protected Context mContext;

    public ReadMenuBasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        setOnDismissListener(this);
        initAnimation();
    }

    protected abstract void initAnimation();

    /**
     * True when the popup was shown, false when it was dismissed.
     */
    protected abstract void onStateChanged(Boolean changed);

    public View findViewById(int id) {
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        onStateChanged(Boolean.TRUE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        onStateChanged(Boolean.TRUE);
    }

    @Override
    public void onDismiss() {
        onStateChanged(Boolean.FALSE);
    }

    /**
     * Closes the popup if it is open; subclasses release their own parts.
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }
    }
}
