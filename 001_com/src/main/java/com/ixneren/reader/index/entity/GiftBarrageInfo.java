package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One line of the gift barrage of a book.
 */
public class GiftBarrageInfo implements Serializable {
}
