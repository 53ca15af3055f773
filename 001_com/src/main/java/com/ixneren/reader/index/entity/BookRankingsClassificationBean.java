package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The ranking classifications: groups of rankings, each ranking an item with its id (bdid).
 */
public class BookRankingsClassificationBean implements Serializable {

    /**
     * The ranking groups.
     */
    public static class DataBean implements Serializable {

        /**
         * One group of rankings.
         */
        public static class ListBean implements Serializable {

            /**
             * One ranking: its name and id.
             */
            public static class ItemBean implements Serializable {

                private String name;
                private long bdid;

                public String getName() {
                    return name;
                }

                public long getBdid() {
                    return bdid;
                }

            }
        }
    }
}
