package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reader's activity banner {code, msg, data}.
 */
public class ReaderActivityBean implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * isAssociated 1 shows it for every book, 2 only for the books in list.
     */
    public static class DataBean implements Serializable {

        private int isAssociated;
        private List<String> list;
        private String activityImg;
        private String activityUrl;

        public int getIsAssociated() {
            return isAssociated;
        }

        public List<String> getList() {
            return list;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

    }
}
