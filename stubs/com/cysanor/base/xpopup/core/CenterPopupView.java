// Stand-in for XPopup's CenterPopupView as the drama part imports it (com.cysanor.base.xpopup): the same popup as com.cysanor.library.dialog's.
package com.cysanor.base.xpopup.core;

import android.content.Context;

public class CenterPopupView extends com.cysanor.library.dialog.core.CenterPopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
