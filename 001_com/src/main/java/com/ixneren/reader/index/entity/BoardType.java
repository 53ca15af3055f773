package com.ixneren.reader.index.entity;

/**
 * Types of a board of the board page.
 */
public class BoardType {

    /** A "change a batch" entry: asks for other books of the same board. */
    public static final int EXCHANGE_BOOK = 1;
}
