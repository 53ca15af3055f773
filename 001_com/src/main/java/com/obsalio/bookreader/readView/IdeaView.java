/*
 * Shows centred text and passes taps to a PublishCommentClickListener built with this view and its
 * context, and it holds a count for callers. setStyle colours the view from the StyleManager
 * chapter-comment colours, drawn on a reused rounded background.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.obsalio.bookreader.manager.style.StyleManager;

public class IdeaView extends AppCompatTextView {
    int count;
    private GradientDrawable backgroundDrawable;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Colours come from the current StyleManager state each time this is called.
     */
    public void setStyle (String themeName) { //样式的改变 颜色 背景主题，夜间白天
        int bgColor= StyleManager.instance().getChapterCommentBgColor(getContext());
        int textColor= StyleManager.instance().getChapterCommentFontColor(getContext());
        setBackground(createBackground(bgColor));
        setTextColor(textColor);

    }

    /**
     * Builds the rounded rectangle once with a 50 pixel radius, not scaled by density, and only
     * recolours it on later calls.
     */
    private GradientDrawable createBackground(int bgcolor) {
        if (backgroundDrawable == null) {
            backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);// 画成矩形
            backgroundDrawable.setCornerRadius(50);
        }
        backgroundDrawable.setColor(bgcolor);
        return backgroundDrawable;
    }

    /**
     * Every constructor calls this, so each instance gets centred gravity and the click listener.
     */
    public void init(Context context) {
        setGravity(Gravity.CENTER);
        setOnClickListener(new PublishCommentClickListener(this,context));
    }

    public IdeaView(Context context) {
        super(context);
        init(context);
    }

    public IdeaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IdeaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
