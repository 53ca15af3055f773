package com.ixneren.reader.index.topic;

import com.ixneren.reader.index.entity.BookBasicInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The topic detail answer: the topic, its vote options and attached books.
 */
public class TopicDetailsBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The topic: total votes and attached books.
     */
    public static class DataBean implements Serializable {

        private List<BookBasicInfo> bookList;

        public List<BookBasicInfo> getBookList() {
            return bookList;
        }

        public Integer totalVoteNum;

        private String topicName;
        private String topicContent;
        private int topicType;
        private int thumbsUpStatus;
        private int thumbsUpNum;
        private List<ItemsBean> items;

        public String getTopicName() {
            return topicName;
        }

        public String getTopicContent() {
            return topicContent;
        }

        /** 2 is a PK topic, which carries the vote options in items. */
        public int getTopicType() {
            return topicType;
        }

        /** 1 when the user likes the topic. */
        public int getThumbsUpStatus() {
            return thumbsUpStatus;
        }

        public int getThumbsUpNum() {
            return thumbsUpNum;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One vote option: id and name.
         */
        public static class ItemsBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }
    }
}
