// Stand-in for TitleBar (com.hjq.bar): what a tap on the bar reports.
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }
}
