package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} with a book's contribution ranking.
 */
public class BaseContributeRankInfo implements Serializable {

    private int code;
    private ContributeRankInfo data;

    public int getCode() {
        return code;
    }

    public ContributeRankInfo getData() {
        return data;
    }

}
