package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One topic of the topic square list.
 */
public class TopicSquareBean implements Serializable {
}
