package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One topic of a topic list.
 */
public class TopicListInfo implements Serializable {
}
