package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.entity.Chapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One volume of a book's table of contents: its name and id, whether it is sold as a whole
 * (buyout), and its chapters.
 */
public class Volume implements Serializable {

    private String id;
    private String name;
    private int buyout;
    private List<Chapter> chapters = new ArrayList<>();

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

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters == null ? new ArrayList<Chapter>() : chapters;
    }
}
