package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One page of the topic plaza.
 */
public class TopicPlazaInfo implements Serializable {
}
