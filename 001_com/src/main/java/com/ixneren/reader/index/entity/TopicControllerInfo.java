package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The answer to a topic like or vote.
 */
public class TopicControllerInfo implements Serializable {

    /** 1 liked, 2 unliked. */
    private final int type;
    private final int count;

    public TopicControllerInfo(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
