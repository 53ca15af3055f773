/*
 * Wraps the font list answer. code defaults to -1, so isSuccess is false unless a code of 0 was
 * set.
 */
package com.obsalio.bookreader.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体列表接口的返回：code 为 0 表示成功，data 为字体列表
 */
public class FontNetInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code = -1;
    private String msg;
    private List<MenuThreeItemInfo> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public List<MenuThreeItemInfo> getData() {
        // Creates an empty list on first use, so getData never returns null.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
