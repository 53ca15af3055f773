// Stand-in for XPopup's CenterPopupView (relocated as com.cysanor.library.dialog): a popup in the middle of the window.
package com.cysanor.library.dialog.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
