package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The contribution ranking of a book's gift givers.
 */
public class ContributeRankInfo implements Serializable {

    private int totalValue;
    private List<Item> list;

    public int getTotalValue() {
        return totalValue;
    }

    public List<Item> getList() {
        return list;
    }

    /** One giver: place, name, avatar and what their gifts contributed. */
    public static class Item implements Serializable {
        private int rank;
        private String nickName;
        private String logo;
        private int contributeValue;

        public int getRank() {
            return rank;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }

        public int getContributeValue() {
            return contributeValue;
        }
    }
}
