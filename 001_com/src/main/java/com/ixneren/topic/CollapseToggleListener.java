/*
 * Decides, after the comment text is laid out, whether its expand toggle is shown. The line count
 * is only known once the text has been measured, so the check runs in a global layout callback
 * instead of at bind time.
 */
package com.ixneren.topic;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class CollapseToggleListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final TopListActivity.TopicListCommentAdapter adapter;
    final TextView contentView;
    final TextView expandView;

    CollapseToggleListener(TopListActivity.TopicListCommentAdapter adapter, TextView contentView, TextView expandView)
    {
        this.adapter = adapter;
        this.contentView = contentView;
        this.expandView = expandView;
    }

    @Override
    public void onGlobalLayout()
    {
        // Show the expand toggle only once the text reaches the collapsed line limit
        if (contentView.getLineCount() >= adapter.mMaxCollapsedLines)
        {
            expandView.setVisibility(View.VISIBLE);
        } else
        {
            expandView.setVisibility(View.GONE);
        }
        // Unregisters itself so the check runs once; if it stayed registered it would rerun on
        // every layout pass of the tree.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
