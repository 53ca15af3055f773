package com.ixneren.topic.view.textswitcher;

import java.io.Serializable;

/**
 * One line of the topic information bar: the text shown and the action run when it is tapped
 * (a "client://" link or a web address).
 */
public class TopicAdvert implements Serializable {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
