package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellaro.iaashow.R;

/**
 * A slot of BookShelfTitleView: an icon and a text side by side. An icon of 0 or an empty text
 * hides that part. Action texts are plain or highlighted (the cancel action); the second left
 * title is the larger bold one.
 */
public class ImageTextView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public ImageTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_search_padding_lr);
        setPadding(padding, 0, padding, 0);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(com.example.kwad.R.color.color_title_bar_txt));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** An icon with an optional text. */
    public void setIconText(int imgRes, String text) {
        iconView.setImageResource(imgRes);
        iconView.setVisibility(imgRes == 0 ? GONE : VISIBLE);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setAction(int drawable, String text) {
        setIconText(drawable, text);
    }

    /** A text action; highlighted in the theme colour (e.g. cancel), else in the title colour. */
    public void setActionText(String text, boolean highlight) {
        setIconText(0, text);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextColor(highlight ? getResources().getColor(R.color.color_F77325)
                : getResources().getColor(com.example.kwad.R.color.color_title_bar_txt));
    }

    /** The left title as the page's big bold title. */
    public void setActionShow2(String title) {
        setIconText(0, title);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_title_size));
    }
}
