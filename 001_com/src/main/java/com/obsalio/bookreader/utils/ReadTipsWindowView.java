package com.obsalio.bookreader.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;

/**
 * The "horn" tip of WindowToast (layout read_horn_toast_layout): a rounded dark bubble with white
 * text, shown next to the control it talks about (e.g. the listen button).
 */
public class ReadTipsWindowView extends TextView {

    public ReadTipsWindowView(Context context) {
        this(context, null);
    }

    public ReadTipsWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFFFFFF);
        setTextSize(13);
        setGravity(Gravity.CENTER);
        int horizontal = ReadApplication.dpToPx(12);
        int vertical = ReadApplication.dpToPx(8);
        setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(ReadApplication.dpToPx(16));
        setBackground(background);
    }

    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }
}
