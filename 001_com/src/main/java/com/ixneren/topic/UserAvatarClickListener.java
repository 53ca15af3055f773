package com.ixneren.topic;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UserAvatarClickListener implements android.view.View.OnClickListener
{
    final TopListActivity.TopicListCommentAdapter adapter;
    final CommentBean comment;
    final boolean flagOne;
    final boolean flagTwo;

    UserAvatarClickListener(TopListActivity.TopicListCommentAdapter adapter, CommentBean comment, boolean flagOne, boolean flagTwo)
    {
        this.adapter = adapter;
        this.comment = comment;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // Only open the user page for a comment with a valid author
        if (comment.getUser() == null || comment.getUser().getId() <= 0) {
            // A skipped click is still recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The adapter's context must be an Activity, or the cast throws. The numeric id is passed
        // as a string, and both flags are passed through unchanged.
        IntentNavigator.openUserCenter((Activity) adapter.context, comment.getUser().getId() + "", flagOne, comment.getUser().getLogo(), comment.getUser().getNickName(), flagTwo);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
