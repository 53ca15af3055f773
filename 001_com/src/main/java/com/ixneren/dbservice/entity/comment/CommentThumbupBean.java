package com.ixneren.dbservice.entity.comment;

/**
 * Event payload: a comment was liked (true) or un-liked (false).
 */
public class CommentThumbupBean {

    private final String commentId;
    private final boolean thumbup;

    public CommentThumbupBean(String commentId, boolean thumbup) {
        this.commentId = commentId;
        this.thumbup = thumbup;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isThumbup() {
        return thumbup;
    }
}
