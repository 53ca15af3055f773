package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A book recommended to a returning user.
 */
public class BookInfo implements Serializable {

}
