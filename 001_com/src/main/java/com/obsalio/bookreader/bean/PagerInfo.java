/*
 * Mutable page description whose string fields start as "" rather than null. reset returns all
 * three fields to those starting values.
 */
package com.obsalio.bookreader.bean;

/**
 * 一页的显示信息：所属章节、页码和显示类型（如 "show_ad_insert" 表示插页广告）
 */
public class PagerInfo implements Cloneable {

    private String chapterId = "";
    private int pageNumber;
    private String pageShowType = "";

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageShowType() {
        return pageShowType;
    }

    public void setPageShowType(String pageShowType) {
        this.pageShowType = pageShowType;
    }

    /** Back to the empty state of a new instance. */
    public void reset() {
        chapterId = "";
        pageNumber = 0;
        pageShowType = "";
    }

    /**
     * Object.clone copies the fields. Because they are Strings and an int, the copy shares no
     * state that a setter on either object could change. Implementing Cloneable keeps super.clone
     * from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
