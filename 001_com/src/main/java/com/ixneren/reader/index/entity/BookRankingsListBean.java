package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One page of a ranking's books.
 */
public class BookRankingsListBean implements Serializable {

    /**
     * The page of books.
     */
    public static class DataBean implements Serializable {

        /**
         * One book of a ranking.
         */
        public static class DataListBean implements Serializable {
        }
    }
}
