package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.util.EventTracker;

/**
 * The search box shown in a title bar: a rounded field with the hint word; a tap opens the search
 * screen, with the hint as the word to search when it is a real word.
 */
public class TitleInputView extends TextView implements View.OnClickListener {
    private static final String DEFAULT_HINT = "搜索书名或作者";

    private String hintWord = "";
    private boolean hintIsWord;
    private String mFrom = "";

    /**
     * dark: light text on a dark field (for coloured title bars).
     */
    public TitleInputView(Context context, boolean dark) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(dark ? Color.parseColor("#CCFFFFFF") : Color.parseColor("#999999"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F5F5F5"));
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        setBackground(background);
        setText(DEFAULT_HINT);
        setOnClickListener(this);
    }

    /**
     * Shows word as the hint; isWord tells that it is a real word (a hot search) that a tap
     * searches for.
     */
    public void setHintWord(String word, boolean isWord) {
        hintWord = word == null ? "" : word;
        hintIsWord = isWord && !TextUtils.isEmpty(hintWord);
        setText(TextUtils.isEmpty(hintWord) ? DEFAULT_HINT : hintWord);
    }

    /**
     * The page the box sits on, sent with the search.
     */
    public void setmFrom(String from) {
        mFrom = from == null ? "" : from;
    }

    @Override
    public void onClick(View v) {
        EventTracker.getInstance().trackClick("search_click", "from", mFrom);
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_LAST_PAGE, mFrom);
        if (hintIsWord) {
            intent.putExtra(SearchActivity.EXTRA_WORD, hintWord);
        }
        getContext().startActivity(intent);
    }
}
