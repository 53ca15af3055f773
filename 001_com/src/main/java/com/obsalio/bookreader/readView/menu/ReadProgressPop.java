/*
 * Builds a popup entirely in code: a dark rounded panel holding a single-line chapter name above a
 * smaller progress line. updateProgress replaces both texts at once. The caller positions, shows
 * and dismisses the window.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;

/**
 * The bubble above the chapter seek bar of the bottom menu: while the bar is dragged it names the
 * chapter the bar points at and its place in the book ("12/300").
 */
public class ReadProgressPop extends PopupWindow {

    private final TextView chapterNameView;
    private final TextView progressView;

    public ReadProgressPop(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Padding is 12 dp at the sides and half that, 6 dp, above and below.
        int padding = ReadApplication.dpToPx(12);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC on black is about 80 % opacity, so the page faintly shows through the bubble.
        background.setColor(0xCC000000);
        background.setCornerRadius(ReadApplication.dpToPx(6));
        content.setBackground(background);

        chapterNameView = new TextView(context);
        chapterNameView.setTextColor(0xFFFFFFFF);
        chapterNameView.setTextSize(14);
        chapterNameView.setSingleLine(true);
        // Long names stay on one line at most 260 dp wide, so the bubble doesn't grow without
        // limit.
        chapterNameView.setMaxWidth(ReadApplication.dpToPx(260));
        content.addView(chapterNameView);

        progressView = new TextView(context);
        progressView.setTextColor(0xB3FFFFFF);
        progressView.setTextSize(12);
        content.addView(progressView);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without focus, the popup doesn't take key or touch focus from the window below, which
        // keeps receiving the ongoing drag.
        setFocusable(false);
        setOutsideTouchable(false);
        // The rounded drawable on the content is the only background the bubble shows.
        setBackgroundDrawable(null);
    }

    /** position is one-based: the third of 300 chapters shows "3/300". */
    public void updateProgress(String chapterName, int position, int total) {
        // A null name shows as empty text; the numbers are joined as given, with no range check.
        chapterNameView.setText(chapterName == null ? "" : chapterName);
        progressView.setText(position + "/" + total);
    }
}
