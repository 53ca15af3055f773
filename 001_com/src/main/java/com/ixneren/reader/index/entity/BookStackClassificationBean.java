package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The book-stack classifications shown on the left of the rankings page.
 */
public class BookStackClassificationBean implements Serializable {

    /**
     * One classification: its name and its books.
     */
    public static class DataDTO implements Serializable {

        private String name;
        private List<DataListDTO> dataList;

        public String getName() {
            return name;
        }

        public List<DataListDTO> getDataList() {
            return dataList;
        }

    }

    /**
     * One book of a classification: the same shape as a ranking's book.
     */
    public static class DataListDTO extends BookRankingsListBean.DataBean.DataListBean {
    }
}
