/*
 * Handles a tap on a voting option in TopListActivity's header. It shows the participant count
 * plus one, then passes the chosen item's id, the topic id and the item name to mClickVote.
 */
package com.ixneren.topic;

import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.topic.view.votinglayout.VotingLayout;
import com.sellaro.iaashow.R;

import java.util.List;

class VotingItemClickListener implements VotingLayout.OnVoteClickListener {
    final TopListActivity.BookCommentHeaderItem headerItem;
    final CommentViewHolder holder;
    final TopicDetailsBean.DataBean details;
    final List items;
    final String topicId;

    VotingItemClickListener(TopListActivity.BookCommentHeaderItem item,
                            CommentViewHolder viewHolder,
                            TopicDetailsBean.DataBean bean,
                            List list, String topicId) {
        this.headerItem = item;
        this.holder = viewHolder;
        this.details = bean;
        this.items = list;
        this.topicId = topicId;
    }

    @Override
    public void onItemClick(int position) {
        // Without mClickVote the tap changes nothing, including the count text.
        if (headerItem.mClickVote != null) {
            // Example: a totalVoteNum of 10 shows 11. details itself is not updated, so a second
            // tap still shows 11.
            holder.setText(R.id.tv_takpart_in, (details.totalVoteNum.intValue() + 1) + "");
            // position indexes items, so it must be in range, and the element must be an
            // ItemsBean.
            headerItem.mClickVote.onVote(((TopicDetailsBean.DataBean.ItemsBean) items.get(position)).getId(), topicId,
                    ((TopicDetailsBean.DataBean.ItemsBean) items.get(position)).getName());
        }
    }
}
