package com.ixneren.topic.event;

import com.ixneren.dbservice.entity.comment.CommentBean;

/**
 * Posted (inside an RxObject) when the user published a topic post, so open topic lists can show
 * it without reloading. lordType is the topic's comment count the server gave back.
 */
public class TopicPostEvent {

    private final CommentBean comment;
    private final int lordType;

    public TopicPostEvent(CommentBean comment, int lordType) {
        this.comment = comment;
        this.lordType = lordType;
    }

    public CommentBean getComment() {
        return comment;
    }

    public int getLordType() {
        return lordType;
    }
}
