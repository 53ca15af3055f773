/*
 * Maps EmptyView.EmptyViewType ordinals to case numbers: NO_NET maps to 1, NET_ERR maps to 2, and
 * every other constant maps to 0.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class EmptyViewTypeSwitchMap {
    /**
     * The array is sized to the enum when the class loads, so every ordinal is a valid index, and
     * unmapped slots read as 0.
     */
    static final int[] $SwitchMap$com$ixneren$reader$ui$view$EmptyView$EmptyViewType = new int[EmptyView.EmptyViewType.values().length];

    static {
        try {
            $SwitchMap$com$ixneren$reader$ui$view$EmptyView$EmptyViewType[EmptyView.EmptyViewType.NO_NET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // 枚举值不存在时忽略
        }
        try {
            $SwitchMap$com$ixneren$reader$ui$view$EmptyView$EmptyViewType[EmptyView.EmptyViewType.NET_ERR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // 枚举值不存在时忽略
        }
    }
}
