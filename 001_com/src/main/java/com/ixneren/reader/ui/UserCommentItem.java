/*
 * Holds the user's comment rows for both user center screens in one list that the item owns.
 * setComments replaces the list and addComments appends to it. Each call hands that same list back
 * through setData and refreshes the item.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one user on the user center pages: the text and its like count, one row each.
 */
class UserCommentItem extends CommonItem<CommentBean> {

    /**
     * The only list ever passed to setData. It is cleared or extended in place and never replaced.
     */
    private final List<CommentBean> comments = new ArrayList<>();

    UserCommentItem() {
        super(R.layout.item_user_center_comment);
    }

    /**
     * A null list empties the rows, because clearing happens before the null check in addComments.
     */
    void setComments(List<CommentBean> list) {
        comments.clear();
        addComments(list);
    }

    /**
     * Even a null list goes on to setData and the refresh, so callers see a consistent redraw.
     */
    void addComments(List<CommentBean> list) {
        if (list != null) {
            comments.addAll(list);
        }
        setData(comments);
        notifyDataSetChanged();
    }

    int size() {
        return comments.size();
    }

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, CommentBean item) {
        // Null entries in a server list bind nothing and keep the row's previous text.
        if (item == null) {
            return;
        }
        // A null content shows as empty text. The like count shows as, for example, "12 赞".
        holder.setText(R.id.user_center_comment_content, item.getContent() == null ? "" : item.getContent())
                .setText(R.id.user_center_comment_info, item.getThumbupCount() + " 赞");
    }
}
