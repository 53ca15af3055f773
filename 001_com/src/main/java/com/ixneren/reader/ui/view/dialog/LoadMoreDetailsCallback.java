package com.ixneren.reader.ui.view.dialog;

import android.content.Context;

/**
 * Answer of the center push prompt (style 3); it works as {@link BottomNotificationListener}.
 */
class LoadMoreDetailsCallback extends BottomNotificationListener {
    LoadMoreDetailsCallback(int popUrlType, Context context, String popupPage) {
        super(popUrlType, context, popupPage);
    }
}
