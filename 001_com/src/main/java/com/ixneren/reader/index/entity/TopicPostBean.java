/*
 * Write-only holder of a topic to post. Every field has a setter and none has a getter, so code
 * that builds a post fills it field by field and then hands the whole object on. The PK options go
 * in as a list of TopicPkItemRequest entries, each holding an order number and a text.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A topic the user posts (sent as JSON): name, id, content, author, app, type and the two PK options.
 */
public class TopicPostBean implements Serializable {

    private String topicName;
    /**
     * The id is kept as a String, while the user id is an int.
     */
    private String topicID;
    private String topicContent;
    private int userId;
    private String appName;
    private int topicType;
    /**
     * The setter keeps the caller's list object itself, so later changes to that list also show up
     * here. It stays null until the setter runs.
     */
    private List<TopicPkItemRequest> topicPkItemRequestList;

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public void setTopicPkItemRequestList(List<TopicPkItemRequest> topicPkItemRequestList) {
        this.topicPkItemRequestList = topicPkItemRequestList;
    }

    /**
     * One PK option: its order (1 or 2) and text.
     */
    public static class TopicPkItemRequest implements Serializable {

        /**
         * No range check is made here: any int passed to setSortNum is stored as is.
         */
        private int sortNum;
        private String name;

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
