package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The information-flow answer {code, msg, data}.
 */
public class InformationEnity implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One item of the information flow.
     */
    public static class DataBean implements Serializable {
    }
}
