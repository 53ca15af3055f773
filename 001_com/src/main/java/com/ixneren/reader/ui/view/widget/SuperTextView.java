package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reader's name for the app's rounded/selector TextView: layouts of the reader part
 * (dialog_chapter_comment_list) inflate it under this name. All drawing is
 * com.sellaro.iaashow.app.weight.SuperTextView's.
 */
public class SuperTextView extends com.sellaro.iaashow.app.weight.SuperTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
