// Stand-in for XPopup's PopupInfo (relocated as com.cysanor.library.dialog): the settings of one popup.
package com.cysanor.library.dialog.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean autoOpenSoftInput;
}
