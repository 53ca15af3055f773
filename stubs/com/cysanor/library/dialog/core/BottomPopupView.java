// Stand-in for XPopup's BottomPopupView (relocated as com.cysanor.library.dialog): a popup along the bottom of the window.
package com.cysanor.library.dialog.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
