package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * Whether a book can be listened to.
 */
public class BookListenerStateInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * listenBookState 1: the book has audio.
     */
    public static class DataBean implements Serializable {

        private int listenBookState;

        public int getListenBookState() {
            return listenBookState;
        }

    }
}
