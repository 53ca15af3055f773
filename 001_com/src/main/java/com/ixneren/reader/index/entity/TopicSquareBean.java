/*
 * Read-only holder of one square topic. Its six fields have getters only, so their values come
 * from outside its own methods, and any field never filled reads as 0 or null.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One topic of the topic square list.
 */
public class TopicSquareBean implements Serializable {

    /**
     * A long here, unlike the String topicID of TopicPostBean.
     */
    private long topicId;
    private String topicName;
    private String topicContent;
    private String cateName;
    private int commentCount;
    private int thumbsUpNum;

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }
}
