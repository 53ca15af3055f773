package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A topic of a search-page board: id, title, how many joined it, and the action that opens it.
 */
public class TopicInfo implements Serializable {

    private String id;
    private String title;
    private String joinNum;
    private String action;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getAction() {
        return action;
    }

}
