package com.ixneren.dbservice.entity.comment;

import java.util.List;

/**
 * A parsed comment-list reply: one page of comments, the total count and whether comments are
 * shown.
 */
public class CommentItem {

    private int count;
    private int showStatus;
    private List<CommentBean> data;

    public int getCount() {
        return count;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public List<CommentBean> getData() {
        return data;
    }
}
