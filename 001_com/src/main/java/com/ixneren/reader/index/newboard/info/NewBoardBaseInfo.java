package com.ixneren.reader.index.newboard.info;

import com.ixneren.topic.view.textswitcher.TopicAdvert;

import java.io.Serializable;
import java.util.List;

/**
 * One board of the boutique page: id, name, whether its title is hidden, and its items (books, labels, ranks…, by board style).
 */
public class NewBoardBaseInfo implements Serializable {

    private int id;
    private int style;
    private String name;
    private boolean showTitle;
    private Object data;
    private List<TopicAdvert> adverts;

    public int getId() {
        return id;
    }

    /**
     * The board's style, which picks the binder that shows it (see NewCompetitiveFragment).
     */
    public int getStyle() {
        return style;
    }

    public String getName() {
        return name;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public Object getData() {
        return data;
    }

    /**
     * The lines of the information bar under an image-tag board; null for other boards.
     */
    public List<TopicAdvert> getAdverts() {
        return adverts;
    }

}
