/*
 * A mutable volume with an id, a name, the buyout flag as an int and its chapter list. The setters
 * store the given references as they are, so the list is kept rather than copied.
 */
package com.obsalio.bookreader.bean;

import java.util.List;

/**
 * 书的一卷：名称、是否整卷买断和章节列表
 */
public class BookVolume {

    private String id;
    private String name;
    private int buyout;
    /**
     * Null until setChapters is called.
     */
    private List<BookChapter> chapters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBuyout() {
        return buyout;
    }

    public void setBuyout(int buyout) {
        this.buyout = buyout;
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapter> chapters) {
        this.chapters = chapters;
    }
}
