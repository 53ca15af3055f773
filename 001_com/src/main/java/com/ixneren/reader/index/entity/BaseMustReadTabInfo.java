package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer {code, msg, data} with the must-read history tabs.
 */
public class BaseMustReadTabInfo implements Serializable {

    private int code;
    private List<MustReadTabInfo> data;

    public int getCode() {
        return code;
    }

    public List<MustReadTabInfo> getData() {
        return data;
    }

}
