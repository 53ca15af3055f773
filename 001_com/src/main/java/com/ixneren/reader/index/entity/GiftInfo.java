package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One gift that can be given to a book.
 */
public class GiftInfo implements Serializable {
}
