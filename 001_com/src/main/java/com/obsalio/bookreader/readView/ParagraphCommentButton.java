/*
 * Wraps an inflated floating button that opens a paragraph comment: the constructor inflates it
 * and wires its click to the OnCommentClickListener with the ParagraphCommentInfo given at
 * construction. attachTo() places it at a vertical offset in either a ConstraintLayout or a
 * RelativeLayout, choosing the background and icon offset by dock side. detach() removes it for
 * good.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ParagraphCommentButton {
    public interface OnCommentClickListener {
        void onCommentClick(ParagraphCommentInfo pcInfo);
    }

    private Context context;
    private View buttonView;
    private final ImageView iconView;
    private ParagraphCommentInfo commentInfo;
    private OnCommentClickListener listener;

    private ViewGroup parentView;

    public ParagraphCommentButton(Context context, ParagraphCommentInfo commentInfo) {
        this.context = context;
        this.commentInfo = commentInfo;

        // Inflated with no parent, so the layout params it gets come only from attachTo().
        buttonView = LayoutInflater.from(context).inflate(R.layout.reader_text_select_layout, null, false);
        iconView = buttonView.findViewById(R.id.iv_ima_h);
        // The listener is read at click time, so setListener() may be called after construction;
        // tracking runs on every click.
        buttonView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCommentClick(commentInfo);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public boolean hasButton() {
        return buttonView != null;
    }

    /**
     * After a detach buttonView is null, so hasButton() becomes false and attachTo() returns
     * false; a button that was never attached is left as it was.
     */
    public void detach() {
        if (buttonView != null && parentView != null) {
            parentView.removeView(buttonView);
            buttonView = null;
        }
    }

    /**
     * Returns false only when the parent or button is missing. A dockType of Gravity.TOP picks one
     * background and a 12.5 dp icon offset, and any other value picks the other background and
     * 17.5 dp; the height argument becomes the top margin.
     */
    public boolean attachTo(ViewGroup parentView, int dockType, int top, int height) {
        if (parentView == null || buttonView == null) {
            return false;
        }

        this.parentView = parentView;
        if (buttonView.getParent() != null) {
            ((ViewGroup) buttonView.getParent()).removeView(buttonView);
        }

        // The cast requires the icon to sit directly in a ConstraintLayout inside the inflated
        // layout.
        ViewGroup.MarginLayoutParams iconParams = (ConstraintLayout.LayoutParams)(iconView.getLayoutParams());
        if (dockType == Gravity.TOP) {
            buttonView.setBackgroundResource(R.drawable.read_write_comment_bg);
            iconParams.topMargin = ViewUtils.dpToPx(12.5f);
        } else {
            buttonView.setBackgroundResource(R.drawable.read_write_comment_up_bg);
            iconParams.topMargin = ViewUtils.dpToPx(17.5f);
        }
        iconView.setLayoutParams(iconParams);

        // In a ConstraintLayout the 85 by 45 dp button is centered horizontally on pull_view and
        // offset from its top; in a RelativeLayout it is centered horizontally in the parent. Any
        // other parent type gets no view added, while the method still returns true.
        if (this.parentView instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(85f),
                    ViewUtils.dpToPx(45f));
            params.topMargin = height;
            params.topToTop = R.id.pull_view;
            params.rightToRight = R.id.pull_view;
            params.leftToLeft = R.id.pull_view;
            this.parentView.addView(buttonView, params);
        }

        if (this.parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(85f),
                    ViewUtils.dpToPx(45f));
            params.topMargin = height;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.parentView.addView(buttonView, params);
        }

        return true;
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }
}
