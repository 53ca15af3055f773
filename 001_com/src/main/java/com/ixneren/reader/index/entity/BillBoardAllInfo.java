package com.ixneren.reader.index.entity;

/**
 * One entry of the full ranking list: the book as the ranking rows show it, with its rank, heat
 * and introduction.
 */
public class BillBoardAllInfo extends BillBoardBookInfo {

    private int rank;
    private int hot;
    private String intro;

    public int getRank() {
        return rank;
    }

    public int getHot() {
        return hot;
    }

    public String getIntro() {
        return intro;
    }
}
