/*
 * Opens a book's detail page when a book card under a topic comment is tapped, then records a
 * recommendation-click event for that book. A null book bean skips both steps and only reports the
 * click to analytics.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCardClickListener implements android.view.View.OnClickListener
{
    final TopListActivity.TopicListCommentAdapter adapter;
    final CommentBooksBean booksBean;

    BookCardClickListener(TopListActivity.TopicListCommentAdapter adapter, CommentBooksBean booksBean)
    {
        this.adapter = adapter;
        this.booksBean = booksBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        if (booksBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The detail page gets the book id plus a fixed source label for the topic-comment
        // context.
        IntentNavigator.openBookDetail(adapter.context, booksBean.getBookId(), "话题详情-评论");
        // This ShelfBook only carries the id, name and author into the event tracker.
        ShelfBook book = new ShelfBook();
        book.setBookId(booksBean.getBookId());
        book.setBookName(booksBean.getBookName());
        book.setAuthorName(booksBean.getAuthorName());
        EventTracker.getInstance().trackBookEvent(book, "RecommendedPositonClick","话题","","","话题","toDetails");

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
