package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One sidebar (my-center) entry: its id, its label and the url it opens ("cx/…", "http…", "com.…", "set/…").
 */
public class SidebarData implements Serializable {

    private String id;
    private String url;
    private String name;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The entry's label as the page shows it.
     */
    public String getName() {
        return name;
    }

}
