package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The hot-label board of the book end page.
 */
public class BoardHotLabelInfo implements Serializable {

    /**
     * One hot label: id, name, the channel it belongs to and its heat.
     */
    public static class LabelInfo implements Serializable {

        private int id;
        private String name;
        private String pindaoId;
        private int hot;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPindaoId() {
            return pindaoId;
        }

        public void setPindaoId(String pindaoId) {
            this.pindaoId = pindaoId;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

    }
}
