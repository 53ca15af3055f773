package com.ixneren.dbservice.entity.comment;

import java.util.List;

/**
 * A cached page of comments with the total count of the topic it belongs to.
 */
public class CommentCacheBean {

    private List<CommentBean> data;
    private int totalCount;

    public CommentCacheBean() {
    }

    public CommentCacheBean(List<CommentBean> data, int totalCount) {
        this.data = data;
        this.totalCount = totalCount;
    }

    public List<CommentBean> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
