/*
 * Logs and records a topic vote, then asks TopListActivity's presenter to submit it.
 */
package com.ixneren.topic;

import com.ixneren.mvp.presenter.TopicPresenter;
import com.ixneren.reader.util.EventTracker;
import com.common.util.LogUtil;

class TopListVoteListener implements TopListActivity.ClickVoteListener {
    final TopListActivity activity;

    TopListVoteListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVote(int pkType, String pkId, String option) {
        LogUtil.d("TopListActivity", "setmClickVote" + pkType + " --- " + option);
        EventTracker.getInstance().trackTopicPk("topic_pk", pkId, option, activity.lastPage);
        // mPresenter is cast to TopicPresenter. Only pkType and realTopicID are sent, while pkId
        // and option go only to the log and tracking.
        if (activity.mPresenter != null)
            ((TopicPresenter) activity.mPresenter).votePk(pkType, activity.realTopicID);
    }
}
