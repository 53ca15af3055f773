package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The books recommended when leaving the reader, and when (chapters) and how often to show them.
 */
public class ExitRecommendBooks implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The window of chapters, the daily count, the title and the books.
     */
    public static class DataBean implements Serializable {

        private int startChapterNum;
        private int endChapterNum;
        private int recommendNum;
        private String title;
        private List<BillBoardBookInfo> bookVoList;

        public int getStartChapterNum() {
            return startChapterNum;
        }

        public int getEndChapterNum() {
            return endChapterNum;
        }

        public int getRecommendNum() {
            return recommendNum;
        }

        public String getTitle() {
            return title;
        }

        public List<BillBoardBookInfo> getBookVoList() {
            return bookVoList;
        }

    }
}
