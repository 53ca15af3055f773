/*
 * Starts the reply detail screen for a tapped topic comment. It passes the comment, its author and
 * its books, plus the topic category and name from the adapter's activity, as intent extras. The
 * click is then reported to analytics.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

class ReplyDetailClickListener3 implements android.view.View.OnClickListener
{
    final TopListActivity.TopicListCommentAdapter adapter;
    final CommentBean comment;

    ReplyDetailClickListener3(TopListActivity.TopicListCommentAdapter adapter, CommentBean comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        Intent it = new Intent(adapter.context, TopicReplyDetailActivity.class);
        // This key carries the full comment object.
        it.putExtra("commentId", comment);
        it.putExtra("topicCategory", adapter.activity.topicCategory);
        it.putExtra("commentUser", comment.getUser());
        // Passing the books as a Serializable extra needs the list object to implement
        // Serializable; otherwise the cast throws.
        it.putExtra("books", (Serializable) comment.getBooks());
        it.putExtra("topicName", adapter.activity.topicName);
        adapter.context.startActivity(it);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


}
