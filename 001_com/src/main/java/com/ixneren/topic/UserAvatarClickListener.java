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
    final boolean isMySelf;
    final boolean official;

    UserAvatarClickListener(TopListActivity.TopicListCommentAdapter adapter, CommentBean comment, boolean isMySelf, boolean official)
    {
        this.adapter = adapter;
        this.comment = comment;
        this.isMySelf = isMySelf;
        this.official = official;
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
        // as a string, and isMySelf and official are passed through unchanged.
        IntentNavigator.openUserCenter((Activity) adapter.context, comment.getUser().getId() + "", isMySelf, comment.getUser().getLogo(), comment.getUser().getNickName(), official);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
