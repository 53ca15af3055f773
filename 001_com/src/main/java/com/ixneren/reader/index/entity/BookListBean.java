package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The book list under the boards of a boutique page.
 */
public class BookListBean implements Serializable {
}
