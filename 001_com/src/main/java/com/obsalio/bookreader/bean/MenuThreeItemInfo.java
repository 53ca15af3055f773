/*
 * One downloadable font entry with its name, address and size text, all read-only after
 * construction. The one-argument constructor sets only the name, leaving downUrl and fileLength
 * null.
 */
package com.obsalio.bookreader.bean;

import java.io.Serializable;

/**
 * 字体菜单中的一项：字体名、下载地址和文件大小（文字）
 */
public class MenuThreeItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String downUrl;
    private String fileLength;

    public MenuThreeItemInfo() {
    }

    public MenuThreeItemInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDownUrl() {
        return downUrl;
    }

    /** The file size as shown to the user, e.g. "3.2M". */
    public String getFileLength() {
        return fileLength;
    }
}
