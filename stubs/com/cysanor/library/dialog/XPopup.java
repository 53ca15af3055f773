// Stand-in for the XPopup library's entry point (relocated as com.cysanor.library.dialog): builder for popups shown in a Dialog.
package com.cysanor.library.dialog;

import android.content.Context;

import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.core.PopupInfo;

public final class XPopup {
    private static int shadowBgColor = 0x6F000000;

    private XPopup() {
    }

    /** Colour of the shade behind popups shown from now on. */
    public static void setShadowBgColor(int color) {
        shadowBgColor = color;
    }

    public static int getShadowBgColor() {
        return shadowBgColor;
    }

    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            info.dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder enableDrag(boolean value) {
            info.enableDrag = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        /** Hands the settings to popup; show it with {@link BasePopupView#show()}. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }
    }
}
