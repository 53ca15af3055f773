// Stand-in for the FBReader text engine: a colour as an ARGB int.
package org.geometerplus.zlibrary.core.util;

public final class ZLColor {
    private final int myArgb;

    public ZLColor(int argb) {
        myArgb = argb;
    }

    public int intValue() {
        return myArgb;
    }
}
